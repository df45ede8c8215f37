/*
 * Builds a configuration window on top of ConfigFrame and keeps at most one copy open through the
 * static configview reference. The constructor calls initComponents to create every widget, load
 * values through setInitValue and place them at fixed pixel positions. jPanel3 holds the main
 * fields, jPanel1 is the proxy box nested inside it, and jPanel2 holds the right-aligned Apply and
 * Cancel buttons. Focus listeners keep focus on a field until its text passes its check, the proxy
 * and auth checkboxes switch their dependent controls on or off, and dispose clears configview so
 * the next getInstance builds a fresh frame.
 */
package cn.com.selberel.view;

import cn.com.selberel.awt.AAButton;
import cn.com.selberel.awt.AACheckbox;
import cn.com.selberel.awt.AALabel;
import cn.com.selberel.awt.AAPanel;
import cn.com.selberel.awt.AATextField;
import cn.com.selberel.util.VolStr;
import cn.com.voltronicpower.monitorconstants.MyConstants;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;

public class ConfigFrame15 extends ConfigFrame
{
	private static final long serialVersionUID = 1256998937596295431L;
	/**
	 * Shared frame returned by getInstance; it is null before the first call and again after every
	 * dispose.
	 */
	private static ConfigFrame15 configview = null;
	public ConfigFrame15()
	{
		// Components must exist before the size and location below are applied, and setVisible
		// comes last so the window is shown fully built.
		initComponents();
		setTitle("Configuration");
		setIconImage(Toolkit.getDefaultToolkit().getImage(MyConstants.getPicPath("tray.gif")));
		setSize(550, 590);
		setLocationRelativeTo(null);
		setVisible(true);
	}
	/**
	 * Not synchronized, so it is meant to be called from the event thread. On the first call
	 * setInitValue runs twice, once inside initComponents and once here. A later call reuses the
	 * open frame and reloads its fields, discarding unapplied edits.
	 */
	public static ConfigFrame15 getInstance()
	{
		if (configview == null)
		{
			configview = new ConfigFrame15();
		}
		configview.setInitValue();

		return configview;
	}

	@Override
	public void initComponents()
	{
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
		inputError4 = new AALabel();
		inputError5 = new AALabel();
		inputError8 = new AALabel();
		inputError3 = new AALabel();
		jPanel1 = new AAPanel();
		jPanel2 = new AAPanel();
		cancelBut = new AAButton();
		applyBut = new AAButton();
		downloadLabel = new AALabel();
		savepathLabel = new AALabel();
		downloadTextField = new AATextField();
		saveTextField = new AATextField();
		browserButton = new AAButton();
		connectionTestButton = new AAButton();
		shutdownportLabel = new AALabel();
		shutdownportTextField = new AATextField();
		inputError6 = new AALabel();
		userTextField = new AATextField();
		inputError7 = new AALabel();
		userLabel = new AALabel();
		passwordLabel = new AALabel();
		passwordField = new JPasswordField();

		// Runs only after every field above has been constructed, and before any listener is
		// attached.
		setInitValue();

		// Closing the window calls the overridden dispose, so the title-bar close also resets
		// configview just like Cancel.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		// A null layout makes every setBounds below an absolute position in pixels. The rows run
		// down from y=30 (web port) and y=60 (shutdown port) to the proxy box at y=285.
		jPanel3.setLayout(null);
		jPanel3.add(jSeparator1);
		jSeparator1.setBounds(12, 125, 507, 10);

		alwaysOnTopCheckBox.setText("Keep window always on top");
		alwaysOnTopCheckBox.setBounds(30, 135, 211, 18);
		jSeparator2.setBounds(12, 155, 507, 10);
		jPanel3.add(alwaysOnTopCheckBox);
		jPanel3.add(jSeparator2);
		webPortLabel.setText("message.webport");
		jPanel3.add(webPortLabel);
		webPortLabel.setBounds(50, 30, 132, 28);
		jPanel3.add(webPortTextField);
		webPortTextField.setBounds(200, 30, 125, 28);
		// On leaving the field with non-numeric text, the error label is shown and focus is
		// requested back, so the user cannot move on until the port is numeric.
		webPortTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				boolean success = isNumeric(webPortTextField.getText().trim());
				if (!success)
				{
					inputError3.setVisible(true);
					webPortTextField.requestFocus(true);
				} else
				{
					inputError3.setVisible(false);
				}
			}
		});

		useProxyCheckBox.setText("message.useproxy");
		jPanel3.add(useProxyCheckBox);
		useProxyCheckBox.setBounds(30, 255, 211, 28);
		// Enabling restores the user and password controls only if auth is already ticked, while
		// disabling turns them all off whatever auth's state. Action events fire only on user
		// clicks, not on setSelected, so the initial enabled state is not set here.
		useProxyCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (useProxyCheckBox.isSelected())
				{
					hostIPLabel.setEnabled(true);
					portLabel.setEnabled(true);
					hostIPTextField.setEnabled(true);
					portTextField.setEnabled(true);
					useAuthCheckBox.setEnabled(true);
					if (useAuthCheckBox.isSelected())
					{
						userLabel.setEnabled(true);
						passwordLabel.setEnabled(true);
						userTextField.setEnabled(true);
						passwordField.setEnabled(true);
					}
				} else
				{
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
		inputError3.setForeground(color);
		inputError3.setText("message.inputerror");
		jPanel3.add(inputError3);
		inputError3.setBounds(340, 30, 80, 28);
		inputError3.setVisible(false);
		downloadLabel.setText("message.downloadpath");
		jPanel3.add(downloadLabel);
		downloadLabel.setBounds(10, 165, 180, 28);
		savepathLabel.setText("message.savepath");
		jPanel3.add(savepathLabel);
		savepathLabel.setBounds(60, 195, 180, 28);
		jPanel3.add(downloadTextField);
		downloadTextField.setBounds(200, 165, 220, 28);
		jPanel3.add(saveTextField);
		saveTextField.setBounds(200, 195, 220, 28);
		browserButton.setText("message.browser");
		jPanel3.add(browserButton);
		browserButton.setBounds(430, 195, 90, 28);
		browserButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)

			{
				// The chosen path is copied only on APPROVE_OPTION; cancelling the chooser leaves
				// saveTextField unchanged.
				int result = getSaveDialog();
				if (result == JFileChooser.APPROVE_OPTION)
				{
					String filepathStr = fDialog.getSelectedFile().getPath();
					saveTextField.setText(filepathStr);
				}
			}
		});
		upgradeAutoDetectCheckBox.setText("message.upgradeAutoDetect");
		jPanel3.add(upgradeAutoDetectCheckBox);
		upgradeAutoDetectCheckBox.setBounds(30, 225, 139, 28);
		shutdownportLabel.setText("message.shutdownport");
		jPanel3.add(shutdownportLabel);
		shutdownportLabel.setBounds(10, 60, 180, 28);
		jPanel3.add(shutdownportTextField);
		shutdownportTextField.setBounds(200, 60, 125, 28);
		shutdownportTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				boolean success = isNumeric(shutdownportTextField.getText().trim());
				if (!success)
				{
					inputError6.setVisible(true);
					shutdownportTextField.requestFocus(true);
				} else
				{
					inputError6.setVisible(false);
				}
			}
		});

		inputError6.setForeground(color);
		inputError6.setText("message.inputerror");
		jPanel3.add(inputError6);
		inputError6.setBounds(340, 60, 80, 28);
		inputError6.setVisible(false);
		inputError7.setForeground(color);
		inputError7.setText("message.inputerror");
		jPanel3.add(inputError7);
		inputError7.setBounds(340, 90, 80, 28);
		inputError7.setVisible(false);
		jPanel1.setBorder(BorderFactory.createEtchedBorder());

		// Children of jPanel1 are positioned relative to that panel, not to jPanel3.
		jPanel1.setLayout(null);
		hostIPLabel.setText("IP");
		jPanel1.add(hostIPLabel);
		hostIPLabel.setBounds(30, 15, 48, 28);
		jPanel1.add(hostIPTextField);
		hostIPTextField.setBounds(64, 12, 149, 28);
		jPanel1.add(portTextField);
		portTextField.setBounds(64, 43, 149, 28);
		portLabel.setText("message.proxyport");
		jPanel1.add(portLabel);
		portLabel.setBounds(30, 46, 30, 28);
		useAuthCheckBox.setText("message.useAuth");
		jPanel1.add(useAuthCheckBox);
		useAuthCheckBox.setBounds(12, 70, 150, 28);
		// Only the auth group is toggled here; the proxy checkbox decides whether this box is
		// clickable at all.
		useAuthCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (useAuthCheckBox.isSelected())
				{
					userLabel.setEnabled(true);
					passwordLabel.setEnabled(true);
					userTextField.setEnabled(true);
					passwordField.setEnabled(true);
				} else
				{
					userLabel.setEnabled(false);
					passwordLabel.setEnabled(false);
					userTextField.setEnabled(false);
					passwordField.setEnabled(false);
				}

			}
		});
		hostIPTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				// Unlike the port fields above, the proxy errors switch the label text between the
				// message and a single space instead of toggling visibility.
				boolean success = VolStr.isIP(hostIPTextField.getText().trim());
				if (!success)
				{
					inputError4.setText("message.inputerror");
					hostIPTextField.requestFocus(true);
				} else
				{
					inputError4.setText(" ");
				}
			}
		});

		portTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				boolean success = isNumeric(portTextField.getText().trim());
				if (!success)
				{
					inputError5.setText("message.inputerror");
					portTextField.requestFocus(true);
				} else
				{
					inputError5.setText(" ");
				}
			}
		});

		userLabel.setText("message.username");
		jPanel1.add(userLabel);
		userLabel.setBounds(46, 102, 150, 28);
		passwordLabel.setText("message.password");
		jPanel1.add(passwordLabel);
		passwordLabel.setBounds(52, 135, 150, 28);
		jPanel1.add(userTextField);
		userTextField.setBounds(115, 102, 150, 28);
		jPanel1.add(passwordField);
		passwordField.setBounds(115, 135, 150, 28);
		inputError5.setForeground(color);
		inputError5.setText(" ");
		jPanel1.add(inputError5);
		inputError5.setBounds(220, 46, 150, 28);
		inputError4.setForeground(color);
		inputError4.setText(" ");
		jPanel1.add(inputError4);
		inputError4.setBounds(220, 15, 150, 28);
		jPanel3.add(jPanel1);
		// The box spans y=285 to 457, and the test button at y=465 sits just below it.
		jPanel1.setBounds(50, 285, 469, 172);
		connectionTestButton.setText("message.connectiontest");
		jPanel3.add(connectionTestButton);
		connectionTestButton.setBounds(50, 465, 150, 28);
		connectionTestButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)

			{
				// The check runs directly in the listener, so the window does not respond until
				// testConnection returns.
				testConnection();
			}
		});

		inputError8.setForeground(color);
		inputError8.setText("message.inputerror");
		jPanel3.add(inputError8);
		inputError8.setBounds(430, 140, 100, 28);
		inputError8.setVisible(false);
		getContentPane().add(jPanel3, BorderLayout.CENTER);

		applyBut.setText("message.apply");
		applyBut.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				applyButActionPerformed(evt);
			}
		});

		jPanel2.add(applyBut);
		cancelBut.setText("message.cancel");
		cancelBut.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				cancelButActionPerformed(evt);
			}
		});

		jPanel2.add(cancelBut);
		// The layout is set after the buttons are added, which works because FlowLayout places
		// components at layout time. Add order puts Apply to the left of Cancel.
		jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 10));
		getContentPane().add(jPanel2, BorderLayout.SOUTH);
	}

	/**
	 * Closes without applying anything typed since the frame was opened or last refreshed.
	 */
	private void cancelButActionPerformed(ActionEvent evt)
	{
		dispose();
	}
	@Override
	public void dispose()
	{
		super.dispose();
		// Cleared after the window is released, so a following getInstance call creates a new
		// frame instead of returning this disposed one.
		configview = null;
	}

	public static void main(String args[])
	{
		// Creates the frame on the event thread, as Swing requires. It bypasses getInstance, so
		// configview is not set, and the size, location and visibility calls repeat what the
		// constructor already did.
		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				ConfigFrame15 config = new ConfigFrame15();
				config.setSize(550, 590);
				config.setLocationRelativeTo(null);
				config.setVisible(true);
			}
		});
	}
}
