/*
 * Frame that lets the user pick a keystore file and password, checks that the password opens the
 * keystore, and saves both to the settings and to server.xml. The protected constructor lays out a
 * first field row, a password row, a red message line and OK/Cancel buttons at fixed pixel
 * positions. The public constructor adds a browse button beside the first row. OK calls apply,
 * which reaches store only after the keystore loads, so a subclass can override apply and still
 * reuse store and the shared fields.
 */
package cn.com.selberel.cer;

import cn.com.selberel.awt.AAButton;
import cn.com.selberel.awt.AALabel;
import cn.com.selberel.awt.AATextField;
import cn.com.selberel.consoleutil.ModifyTomcatXML;
import cn.com.voltronicpower.configure.Config;
import cn.com.voltronicpower.monitorconstants.MyConstants;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.security.KeyStore;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.WindowConstants;

/**
 * 导入证书：选择 keystore 文件并输入密码，能以该密码读取时保存到设置与 server.xml
 */
public class CertLoad extends JFrame {

	private static final long serialVersionUID = 1L;

	/** 导入时为 keystore 文件，生成时为主机名 */
	protected AATextField fileTextField = new AATextField();
	protected JPasswordField passwordField = new JPasswordField();
	protected AALabel messageLabel = new AALabel();
	protected AAButton okBut = new AAButton();

	public CertLoad() {
		// Runs the layout constructor first, so fileTextField is placed before the browse listener
		// reads it. The button sits at x 340, just right of the 200-wide field that starts at 130.
		this("Import certificate", "message.certfile", "message.import");
		AAButton browserBut = new AAButton();
		browserBut.setText("message.browser");
		browserBut.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The chooser opens at whatever path is already typed, so reopening it starts from
				// the last selection.
				JFileChooser chooser = new JFileChooser(fileTextField.getText().trim());
				if (chooser.showOpenDialog(CertLoad.this) == JFileChooser.APPROVE_OPTION) {
					fileTextField.setText(chooser.getSelectedFile().getPath());
				}
			}
		});
		getContentPane().add(browserBut);
		browserBut.setBounds(340, 15, 90, 28);
	}

	/**
	 * 第一行的标签与字段、密码行、提示行与按钮
	 */
	protected CertLoad(String title, String fieldKey, String okKey) {
		setTitle(title);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setIconImage(Toolkit.getDefaultToolkit().getImage(MyConstants.getPicPath("tray.gif")));
		// With a null layout every component is placed by setBounds. Rows sit at y 15 and 50, a
		// subclass row at 85, the message at 120 and the buttons at 155, so moving a row means
		// editing these coordinates.
		getContentPane().setLayout(null);
		addRow(fieldKey, fileTextField, 15);
		addRow("message.password", passwordField, 50);
		messageLabel.setForeground(new Color(255, 0, 0));
		// The line starts blank. apply and store later write errors or the saved notice here, and
		// AALabel turns message keys into localized text.
		messageLabel.setText(" ");
		getContentPane().add(messageLabel);
		messageLabel.setBounds(10, 120, 420, 28);
		okBut.setText(okKey);
		getContentPane().add(okBut);
		okBut.setBounds(200, 155, 120, 28);
		okBut.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Going through the overridable apply lets a subclass frame run its own logic from
				// this same button.
				apply();
			}
		});
		AAButton cancelBut = new AAButton();
		cancelBut.setText("message.cancel");
		getContentPane().add(cancelBut);
		cancelBut.setBounds(330, 155, 100, 28);
		cancelBut.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		setSize(450, 230);
		setLocationRelativeTo(null);
	}

	/** 一行标签与字段 */
	protected void addRow(String key, JComponent field, int y) {
		AALabel label = new AALabel();
		label.setText(key);
		getContentPane().add(label);
		label.setBounds(10, y, 120, 28);
		getContentPane().add(field);
		field.setBounds(130, y, 200, 28);
	}

	/** 以输入的密码读取所选 keystore，成功时保存 */
	public boolean apply() {
		String path = fileTextField.getText().trim();
		String password = new String(passwordField.getPassword());
		// Loads with the default KeyStore type. Any failure, including a missing file or an
		// unreadable path, is reported as a wrong password and nothing is saved.
		try {
			FileInputStream in = new FileInputStream(path);
			try {
				KeyStore.getInstance(KeyStore.getDefaultType()).load(in, password.toCharArray());
			} finally {
				// Closes the stream even when load throws, before the catch reports the error.
				in.close();
			}
		} catch (Exception e) {
			messageLabel.setText("message.certwrongpass");
			return false;
		}
		// Only a keystore that opened with this password reaches store.
		return store(path, password);
	}

	/**
	 * 把 keystore 与密码写入设置 keystore/keystorepass 与 server.xml 的 keystoreFile/keystorePass
	 */
	protected boolean store(String keystore, String password) {
		// The four updates run in order and stop at the first exception. Updates already made stay
		// in place, and the exception text is shown in the message line.
		try {
			Config.updateProperty("keystore", keystore);
			Config.updateProperty("keystorepass", password);
			ModifyTomcatXML.xmlUpdate("keystoreFile", keystore, "protocol", "HTTP/1.1");
			ModifyTomcatXML.xmlUpdate("keystorePass", password, "protocol", "HTTP/1.1");
		} catch (Exception e) {
			e.printStackTrace();
			messageLabel.setText(e.toString());
			return false;
		}
		// Only success turns the message line green.
		messageLabel.setForeground(new Color(0, 128, 0));
		messageLabel.setText("message.certsaved");
		return true;
	}
}
