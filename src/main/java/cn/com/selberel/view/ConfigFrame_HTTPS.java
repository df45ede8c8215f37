/*
 * Builds a Swing settings window on top of ConfigFrame. In it the user picks HTTP or HTTPS, edits
 * the web and shutdown ports, the proxy host, port and credentials, and the download and save
 * paths, and on Windows picks a startup type. A single frame is held in a static field:
 * getInstance creates it on first use and refreshes its fields on every call, and dispose clears
 * the field so the next call builds a new window. initComponents creates the widgets, wires
 * listeners that check fields when focus leaves them and enable or disable the proxy controls,
 * then lays out the panels with GroupLayout and packs the frame. Loading, saving, connection
 * testing and the save dialog are handled by the superclass methods setInitValue,
 * applyButActionPerformed, testConnection and getSaveDialog.
 */
package cn.com.selberel.view;

import cn.com.selberel.awt.AAButton;
import cn.com.selberel.awt.AACheckbox;
import cn.com.selberel.awt.AALabel;
import cn.com.selberel.awt.AAPanel;
import cn.com.selberel.awt.AARadioButton;
import cn.com.selberel.awt.AATextField;
import cn.com.selberel.util.VolStr;
import cn.com.voltronicpower.configure.Config;
import cn.com.voltronicpower.monitorconstants.MyConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFileChooser;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

/**
 * Several members used here, such as jPanel3, color, fDialog and the text fields, are not declared
 * in this class, so they belong to ConfigFrame or its ancestors. initComponents must run before
 * any of them is read.
 */
public class ConfigFrame_HTTPS extends ConfigFrame {

    public static final Logger logger=Logger.getLogger(ConfigFrame_HTTPS.class);
    private static final long serialVersionUID = 1902768152195889566L;
    /**
     * The single cached frame. It is null until getInstance first runs and again after dispose, so
     * a null value means no window is open.
     */
    private static ConfigFrame_HTTPS configview = null;
    /**
     * Holds the protocol choice read from the "useHttps" config key. It is read again each time
     * initComponents runs, and being static it is shared by every instance.
     */
    private static boolean useHttps=false;

    /**
     * Order matters here. initComponents must build the widgets before their visibility is set
     * below, and it packs the frame, so setLocationRelativeTo(null) centres the window using its
     * final size.
     */
    public ConfigFrame_HTTPS() {
        initComponents();
        // The server startup type options are only offered on Windows
        if(MyConstants.IS_OS_WINDOWS){
        	startupTypeLabel.setVisible(true);
        	autoRadio.setVisible(true);
        	manuallyRadio.setVisible(true);
        }else{
        	startupTypeLabel.setVisible(false);
        	autoRadio.setVisible(false);
        	manuallyRadio.setVisible(false);
        }
        // These two are shown on every platform; only the startup-type row depends on the OS.
        alwaysOnTopCheckBox.setVisible(true);
        jSeparator2.setVisible(true);
        
        setTitle("Configuration");
        // The icon file path comes from getPicPath. Toolkit.getImage loads the image lazily, so a
        // bad path gives a blank icon rather than an exception.
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(
                MyConstants.getPicPath("tray.gif")));
        this.setLocationRelativeTo(null);
        // The constructor itself shows the window, so getInstance and main need no separate
        // setVisible call.
        this.setVisible(true);
    }

    /**
     * Lazy singleton: the first call constructs and shows the frame, and later calls reuse it.
     * setInitValue runs on every call so a reopened window shows the stored values, which means it
     * runs twice on the first call: once inside initComponents and once here. The method is not
     * synchronized, so call it from one thread only, such as the Swing event thread.
     */
    public static ConfigFrame_HTTPS getInstance() {
        if (configview == null) {
            configview = new ConfigFrame_HTTPS();
        }
        configview.setInitValue();
        return configview;
    }

    /**
     * Called once from the constructor. Creates the widgets, loads values through setInitValue,
     * attaches listeners, builds the layouts and packs the frame. The widgets must exist before
     * setInitValue fills them.
     */
    @Override
	public void initComponents() {
        jPanel3 = new AAPanel();
        jSeparator1 = new JSeparator();
        jSeparator2 = new JSeparator();
        webPortLabel = new AALabel();
        webPortTextField = new AATextField();
        
        useProxyCheckBox = new AACheckbox();
        upgradeAutoDetectCheckBox = new AACheckbox();
        useAuthCheckBox = new AACheckbox();
        alwaysOnTopCheckBox = new AACheckbox();
        hostIPLabel = new AALabel();
        hostIPTextField = new AATextField();
        portLabel = new AALabel();
        portTextField = new AATextField();
        inputError4=new AALabel();
        inputError5=new AALabel();
        inputError3=new AALabel();
        jPanel1 = new AAPanel();
        jPanel2 = new AAPanel();
        cancelBut = new AAButton();
        applyBut = new AAButton();
        
        downloadLabel = new AALabel();
        savepathLabel = new AALabel();
        
        downloadTextField = new AATextField();
        saveTextField = new AATextField();
        
        browserButton = new AAButton();
        connectionTestButton=new AAButton();
        shutdownportLabel=new AALabel();
        shutdownportTextField=new AATextField();
        inputError6=new AALabel();
        userTextField = new AATextField();
        inputError7=new AALabel();
        userLabel = new AALabel();
        passwordLabel = new AALabel();
        passwordField = new JPasswordField();
        startupTypeLabel = new AALabel();
        autoRadio = new AARadioButton();
        manuallyRadio = new AARadioButton();
        // The protocol choice is a pair of plain JRadioButtons joined in the ButtonGroup bts, so
        // only one of them can be selected at a time.
        useHttpsLabel=new AALabel();
        bts=new ButtonGroup();
        useHttpRadio=new JRadioButton();
        useHttpsRadio=new JRadioButton();
        useHttpsLabel.setText("message.protocol");
        useHttpRadio.setText("Http");
        useHttpsRadio.setText("Https");
        bts.add(useHttpRadio);
        bts.add(useHttpsRadio);
        // Boolean.parseBoolean returns true only for "true" in any letter case. A missing key
        // (null) or any other text selects Http. For example, "TRUE" selects Https and "yes"
        // selects Http.
        useHttps=Boolean.parseBoolean(Config.getString("useHttps"));
        useHttpRadio.setSelected(!useHttps);
        useHttpsRadio.setSelected(useHttps);
        // The ButtonGroup already keeps the pair exclusive; these listeners also set both states
        // explicitly on each click.
        useHttpRadio.addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent e) {
                useHttpRadio.setSelected(true);
                useHttpsRadio.setSelected(false);
            }
        });
        useHttpsRadio.addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent e) {
                useHttpRadio.setSelected(false);
                useHttpsRadio.setSelected(true);
            }
        });
        startupTypeLabel.setText("Server startup type:");
        autoRadio.setText("Automatic");
        manuallyRadio.setText("Manual");
        // autoRadio and manuallyRadio are not placed in a ButtonGroup here, so these two listeners
        // keep them exclusive: clicking Automatic clears Manual, and clicking Manual clears
        // Automatic.
        autoRadio.addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent e) {
                autoRadio.setSelected(true);
                manuallyRadio.setSelected(false);
            }
        });
        manuallyRadio.addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent e) {
                autoRadio.setSelected(false);
                manuallyRadio.setSelected(true);
            }
        });
        
        // Runs after every widget above exists, but before the proxy, auth, button and focus
        // listeners below are attached. Any enabled state of the proxy and credential fields after
        // loading therefore comes from setInitValue itself, not from the checkbox listeners.
        setInitValue();
        
        downloadLabel.setText("message.downloadpath");
        savepathLabel.setText("message.savepath");
        browserButton.setText("message.browser");
        connectionTestButton.setText("message.connectiontest");
        // The button only delegates: what is tested, and how, is decided by testConnection.
        connectionTestButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
        		testConnection();
        	}
        });
        
        browserButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				// getSaveDialog returns the chooser's result code. Only APPROVE_OPTION copies the
				// chosen path into saveTextField, so cancelling or closing the dialog leaves the
				// old text. fDialog must be the chooser that getSaveDialog showed, or
				// getSelectedFile would not reflect this choice.
				int result = getSaveDialog();
				if (result == JFileChooser.APPROVE_OPTION) {
					String filepathStr = fDialog.getSelectedFile().getPath();
					saveTextField.setText(filepathStr);
				}
			}
		});
        
        // DISPOSE_ON_CLOSE makes the title-bar close call the dispose override below, which also
        // clears the cached instance.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel3.setBorder(BorderFactory.createEtchedBorder());

        webPortLabel.setText("message.webport");
        
        // Checks the field when it loses focus. Only the trimmed text is passed to isNumeric, so "
        // 8080 " is checked as "8080". On failure the red label appears and focus is requested
        // back to the field, so the user is returned to it until it passes.
        webPortTextField.addFocusListener(new FocusAdapter() {

            @Override
			public void focusLost(FocusEvent evt) {
                boolean success=isNumeric(webPortTextField.getText().trim());
                
                if(!success){
                	inputError3.setVisible(true);
                    webPortTextField.requestFocus(true);
                }else{
                	inputError3.setVisible(false);
                }
            }
        });
       
        
        // Same rule as the web port field, reporting through inputError6.
        shutdownportTextField.addFocusListener(new FocusAdapter() {

            @Override
			public void focusLost(FocusEvent evt) {
                boolean success=isNumeric(shutdownportTextField.getText().trim());
                
                if(!success){
                	inputError6.setVisible(true);
                    shutdownportTextField.requestFocus(true);
                }else{
                	inputError6.setVisible(false);
                    
                }
            }
        });
        upgradeAutoDetectCheckBox.setText("message.upgradeAutoDetect");

        useProxyCheckBox.setText("message.useproxy");
        // Unchecking the proxy disables the host, the port, the auth checkbox and both credential
        // fields. Checking it re-enables the host, the port and the auth checkbox, but re-enables
        // the username and password fields only if auth is also checked. For example, proxy on
        // with auth off leaves username and password greyed.
        useProxyCheckBox.addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent e) {
                if (useProxyCheckBox.isSelected()) {
                    hostIPLabel.setEnabled(true);
                    portLabel.setEnabled(true);
                    hostIPTextField.setEnabled(true);
                    portTextField.setEnabled(true);
                    useAuthCheckBox.setEnabled(true);
                    if (useAuthCheckBox.isSelected()) {
                        userLabel.setEnabled(true);
                        passwordLabel.setEnabled(true);
                        userTextField.setEnabled(true);
                        passwordField.setEnabled(true);
                    }
                } else {
                    hostIPLabel.setEnabled(false);
                    portLabel.setEnabled(false);
                    hostIPTextField.setEnabled(false);
                    portTextField.setEnabled(false);
                    useAuthCheckBox.setEnabled(false);
                    userLabel.setEnabled(false);
                    passwordLabel.setEnabled(false);
                    userTextField.setEnabled(false);
                    passwordField.setEnabled(false);
                }
            }
        });
        // Toggles only the credential fields. Once the proxy checkbox has been cleared the auth
        // checkbox is disabled, so from then on this listener cannot enable credentials without a
        // proxy.
        useAuthCheckBox.addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent e) {
                if (useAuthCheckBox.isSelected()) {
                    userLabel.setEnabled(true);
                    passwordLabel.setEnabled(true);
                    userTextField.setEnabled(true);
                    passwordField.setEnabled(true);
                } else {
                    userLabel.setEnabled(false);
                    passwordLabel.setEnabled(false);
                    userTextField.setEnabled(false);
                    passwordField.setEnabled(false);
                }
            }
        });
        // VolStr.isIP decides whether the trimmed host text is valid. Unlike the web and shutdown
        // port fields, errors here are shown by swapping the label text rather than its
        // visibility.
        hostIPTextField.addFocusListener(new FocusAdapter() {

            @SuppressWarnings("unused")
			@Override
			public void focusLost(FocusEvent evt) {
                boolean success = VolStr.isIP(hostIPTextField.getText().trim());
                if(!success){
                    inputError4.setText("message.inputerror");
                    hostIPTextField.requestFocus(true);
                }else{
                	// A single space rather than empty text gives the label a nonzero preferred
                	// size, so its column does not collapse when the error clears.
                	inputError4.setText(" ");
                }
            }
        });
        portTextField.addFocusListener(new FocusAdapter() {

            @SuppressWarnings("unused")
			@Override
            public void focusLost(FocusEvent evt) {
                boolean success=isNumeric(portTextField.getText().trim());
                if(!success){
                	inputError5.setText("message.inputerror");
                    portTextField.requestFocus(true);
                }else{
                	inputError5.setText(" ");
                }
            }
        });
        
        hostIPLabel.setText("IP");
        portLabel.setText("message.proxyport");

        // color is not declared here. inputError6 and inputError7 use an explicit pure red
        // instead. inputError3 and inputError6 start hidden and are shown by their focus
        // listeners, while inputError4 and inputError5 stay visible and switch text.
        inputError3.setForeground(color);
        inputError3.setText("message.inputerror");
        inputError3.setVisible(false);
        
        shutdownportLabel.setText("message.shutdownport");
        inputError6.setForeground(new Color(255, 0, 0));
        inputError6.setText("message.inputerror");
        inputError6.setVisible(false);
        
        inputError7.setForeground(new Color(255, 0, 0));
        inputError7.setText("message.inputerror");
        inputError7.setVisible(false);
        
        inputError4.setForeground(color);
        inputError4.setText(" ");
        
        inputError5.setForeground(color);
        inputError5.setText(" ");

        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        useAuthCheckBox.setText("message.useAuth");

        
        // The checkbox label text depends on the OS.
        String text = "";
        if(MyConstants.IS_OS_WINDOWS){
    		text = "Exit to stop monitoring.";
    	}else{
    		text = "Keep window always on top.";
    	}
        alwaysOnTopCheckBox.setText(text);

        userLabel.setText("message.username");
        passwordLabel.setText("message.password");

        cancelBut.setText("message.cancel");
        // Cancel closes through dispose, so it also clears the cached instance.
        cancelBut.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });

        applyBut.setText("message.apply");
        // Saving is handled by applyButActionPerformed, which this class does not declare.
        applyBut.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                applyButActionPerformed(evt);
            }
        });

        // Lays out three columns: right-aligned labels, the fields (host fixed at 149 px, user at
        // 148 px) and the error labels, with the auth checkbox and credential rows beneath. The
        // trailing container gap, preferred at 148 px and growing up to Short.MAX_VALUE, absorbs
        // extra width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                                .addComponent(portLabel)
                                .addComponent(hostIPLabel))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(portTextField)
                                .addComponent(hostIPTextField, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(inputError5)
                            .addComponent(inputError4)))
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(useAuthCheckBox)
                                .addGap(210, 210, 210))
                            .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                                    .addComponent(passwordLabel)
                                    .addComponent(userLabel))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                                    .addComponent(passwordField)
                                    .addComponent(userTextField, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE))
                                .addGap(61, 61, 61))))
                    .addContainerGap(148, Short.MAX_VALUE))
        );
        // Rows from top to bottom: host, port, auth checkbox, user, password. BASELINE groups line
        // up each label's text with its field's text.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(hostIPLabel)
                        .addComponent(hostIPTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(inputError4))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(portLabel)
                        .addComponent(portTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(inputError5))
                    .addGap(6, 6, 6)
                    .addComponent(useAuthCheckBox)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(userLabel)
                        .addComponent(userTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(passwordLabel)
                        .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(23, Short.MAX_VALUE))
        );

        // Main panel, after an 18 px indent: a right-aligned label column, then the radio buttons
        // and port fields (web port fixed at 125 px), then the error labels. The separator spans
        // the full width, and the startup-type and always-on-top rows are indented by the same 18
        // px.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                            .addGap(18, 18, 18)
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING)
                                .addComponent(useHttpsLabel)
                                .addComponent(webPortLabel)
                                .addComponent(shutdownportLabel))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING, false)
                                .addComponent(useHttpRadio, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(useHttpsRadio)
                                .addComponent(shutdownportTextField, Alignment.LEADING)
                                .addComponent(webPortTextField, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(inputError7)
                                .addComponent(inputError6)
                                .addComponent(inputError3)))
                        .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                            .addGap(18, 18, 18)
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING)
                                .addComponent(startupTypeLabel))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING, false)
                                .addComponent(autoRadio))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(manuallyRadio)))
                        .addGroup(jPanel3Layout.createSequentialGroup()
                            .addGap(18, 18, 18)
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING)
                                .addComponent(alwaysOnTopCheckBox))))
                    .addContainerGap())
        );
        // Rows: protocol, web port, shutdown port, the inputError7 row, an 18 px gap and a 10 px
        // separator, then the startup type and the always-on-top checkbox.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(useHttpsLabel)
                        .addComponent(useHttpRadio)
                        .addComponent(useHttpsRadio))
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(webPortLabel)
                        .addComponent(webPortTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(inputError3))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(shutdownportLabel)
                        .addComponent(shutdownportTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(inputError6))
                   
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(inputError7))
                    
                    .addGap(18, 18, 18)
                            .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(startupTypeLabel)
                            .addComponent(autoRadio).addComponent(manuallyRadio))
                            .addComponent(alwaysOnTopCheckBox))
                
        );

        // jPanel3 fills the centre of the content pane, which uses BorderLayout by default, and
        // jPanel2 with the buttons takes the bottom edge.
        getContentPane().add(jPanel3, BorderLayout.CENTER);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The leading gap, preferred at 329 px and free to grow without limit, pushes Apply and
        // Cancel to the right edge, with 13 px left after Cancel.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                    .addContainerGap(329, Short.MAX_VALUE)
            .addComponent(applyBut)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(cancelBut)
                    .addGap(13, 13, 13))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(cancelBut)
                        .addComponent(applyBut))
                    .addContainerGap())
        );

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        // pack sizes the frame to the preferred sizes of the added panels; it must come after both
        // are added, or the frame would be sized without them.
        this.pack();
    }

    /**
     * Closing through dispose also releases the singleton, so the next getInstance builds a new
     * frame.
     */
    private void cancelButActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Lets the superclass release the window first, then drops the static reference; the
     * suppression covers writing a static field from an instance method. Cancel and the title-bar
     * close both end here, so any call to dispose clears configview.
     */
    @SuppressWarnings("static-access")
	@Override
    public void dispose() {
  	
        super.dispose();
        configview = null;
    }
   
    /**
     * Standalone entry point. getInstance builds and shows the frame, and after main returns,
     * Swing's event thread keeps the window open.
     */
    public static void main(String args[]) {
        ConfigFrame_HTTPS.getInstance();
    }
}
