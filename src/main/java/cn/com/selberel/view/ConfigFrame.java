/*
 * Shared base for the configuration windows. The abstract initComponents creates the components,
 * and setInitValue must run after it, because it copies settings into them and enables the proxy
 * fields to match. Apply validates the ports and proxy address and stops a running service when
 * the web port, shutdown port or protocol changes. It then writes every setting and server.xml,
 * tells the console the protocol, and restarts the service. The protocol and startup radios may be
 * absent, so each use checks them for null.
 */
package cn.com.selberel.view;

import cn.com.selberel.awt.AAButton;
import cn.com.selberel.awt.AACheckbox;
import cn.com.selberel.awt.AALabel;
import cn.com.selberel.awt.AAPanel;
import cn.com.selberel.awt.AARadioButton;
import cn.com.selberel.awt.AATextField;
import cn.com.selberel.console.UpsTray;
import cn.com.selberel.console.mac.MacMonitorConsole;
import cn.com.selberel.consoleutil.ModifyTomcatXML;
import cn.com.selberel.upgrade.Download;
import cn.com.selberel.util.VolStr;
import cn.com.voltronicpower.configure.Config;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

/**
 * 配置窗口的公共部分：字段、初始值、校验与保存
 */
public abstract class ConfigFrame extends javax.swing.JFrame {

	private static final long serialVersionUID = 1L;

	protected Color color = new Color(255, 0, 0);
	/**
	 * Keeps the last folder chooser, so the caller can read the selected folder after
	 * getSaveDialog returns.
	 */
	protected JFileChooser fDialog;

	protected AAPanel jPanel1, jPanel2, jPanel3;
	protected JSeparator jSeparator1, jSeparator2;
	protected AALabel webPortLabel, shutdownportLabel, hostIPLabel, portLabel, downloadLabel, savepathLabel;
	protected AALabel userLabel, passwordLabel, startupTypeLabel, useHttpsLabel;
	protected AALabel inputError3, inputError4, inputError5, inputError6, inputError7, inputError8;
	protected AATextField webPortTextField, shutdownportTextField, hostIPTextField, portTextField;
	protected AATextField downloadTextField, saveTextField, userTextField;
	protected JPasswordField passwordField;
	protected AACheckbox useProxyCheckBox, upgradeAutoDetectCheckBox, useAuthCheckBox, alwaysOnTopCheckBox;
	protected AAButton cancelBut, applyBut, browserButton, connectionTestButton;
	protected AARadioButton autoRadio, manuallyRadio;
	protected ButtonGroup bts;
	protected JRadioButton useHttpRadio, useHttpsRadio;

	public abstract void initComponents();

	/** 把当前设置填入各字段 */
	public void setInitValue() {
		webPortTextField.setText(Config.getString("webport", ""));
		shutdownportTextField.setText(Config.getString("shutdownport", ""));
		alwaysOnTopCheckBox.setSelected(Config.getBoolean("alwaysOnTop"));
		upgradeAutoDetectCheckBox.setSelected(Config.getBoolean("upgradeAutoDetect"));
		downloadTextField.setText(Config.getString("downloadpath", ""));
		saveTextField.setText(Config.getString("savepath", ""));
		useProxyCheckBox.setSelected(Config.getBoolean("useproxy"));
		hostIPTextField.setText(Config.getString("proxyhost", ""));
		portTextField.setText(Config.getString("proxyport", ""));
		useAuthCheckBox.setSelected(Config.getBoolean("useauth"));
		userTextField.setText(Config.getString("proxyuser", ""));
		passwordField.setText(Config.getString("proxypassword", ""));

		// Proxy fields are enabled only with the proxy box checked, and credential fields only
		// when both proxy and auth are checked. So auth on with proxy off leaves the credentials
		// disabled.
		boolean proxy = useProxyCheckBox.isSelected();
		boolean auth = proxy && useAuthCheckBox.isSelected();
		hostIPLabel.setEnabled(proxy);
		portLabel.setEnabled(proxy);
		hostIPTextField.setEnabled(proxy);
		portTextField.setEnabled(proxy);
		useAuthCheckBox.setEnabled(proxy);
		userLabel.setEnabled(auth);
		passwordLabel.setEnabled(auth);
		userTextField.setEnabled(auth);
		passwordField.setEnabled(auth);

		// 1.5 的窗口没有协议与启动类型选项
		if (useHttpRadio != null) {
			boolean https = Config.getBoolean("useHttps");
			useHttpRadio.setSelected(!https);
			useHttpsRadio.setSelected(https);
		}
		if (autoRadio != null) {
			boolean auto = Config.getBoolean("autostart");
			autoRadio.setSelected(auto);
			manuallyRadio.setSelected(!auto);
		}
	}

	public boolean isNumeric(String str) {
		// Digits only, with no sign or spaces, and the empty string fails. Any number of digits
		// passes; for example, 99999 passes.
		return str != null && str.matches("\\d+");
	}

	/** 选择保存路径的文件夹 */
	public int getSaveDialog() {
		// Starts in the folder already typed.
		fDialog = new JFileChooser(saveTextField.getText().trim());
		fDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		return fDialog.showOpenDialog(this);
	}

	/** 打开下载地址，代理开启时经过代理，并提示是否连通 */
	public void testConnection() {
		boolean proxy = useProxyCheckBox.isSelected();
		try {
			// Uses the typed values rather than the saved ones. It only opens and closes the input
			// stream, so a reachable address passes without reading the body.
			Download.openConnection(downloadTextField.getText(), proxy ? hostIPTextField.getText() : null,
					portTextField.getText(), proxy && useAuthCheckBox.isSelected() ? userTextField.getText() : null,
					new String(passwordField.getPassword())).getInputStream().close();
			JOptionPane.showMessageDialog(this, VolStr.getMessage("message.connectionsuccess"),
					VolStr.getMessage("message.tiptitle"), JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, VolStr.getMessage("message.connectionfail") + "\n" + e,
					VolStr.getMessage("message.tiptitle"), JOptionPane.ERROR_MESSAGE);
		}
	}

	protected void applyButActionPerformed(ActionEvent evt) {
		String webport = webPortTextField.getText().trim();
		String shutdownport = shutdownportTextField.getText().trim();
		boolean proxy = useProxyCheckBox.isSelected();
		// With the proxy off, host and port count as valid whatever they contain.
		boolean proxyIP = !proxy || VolStr.isIP(hostIPTextField.getText().trim());
		boolean proxyPort = !proxy || isNumeric(portTextField.getText().trim());
		// The web and shutdown port errors are shown or hidden, while the two proxy errors switch
		// between a blank and the error key.
		inputError3.setVisible(!isNumeric(webport));
		inputError6.setVisible(!isNumeric(shutdownport));
		inputError4.setText(proxyIP ? " " : "message.inputerror");
		inputError5.setText(proxyPort ? " " : "message.inputerror");
		// Any invalid field stops here, before anything is saved or stopped.
		if (!isNumeric(webport) || !isNumeric(shutdownport) || !proxyIP || !proxyPort) {
			return;
		}

		// Without the protocol radios the saved protocol is kept, so the protocol never counts as
		// changed.
		boolean https = useHttpsRadio == null ? Config.getBoolean("useHttps") : useHttpsRadio.isSelected();
		boolean changed = !webport.equals(Config.getString("webport").trim())
				|| !shutdownport.equals(Config.getString("shutdownport").trim()) || https != Config.getBoolean("useHttps");
		// The console is fetched and queried only when a port or the protocol changed. tray stays
		// null otherwise, and is used only when changed is true.
		UpsTray tray = changed ? MacMonitorConsole.getMacTray() : null;
		boolean running = changed && tray.statusisruning();
		if (running) {
			// 用原端口停止 Web 服务
			tray.stopMonitor("updatePort");
		}

		// Every setting is written, changed or not; proxy host and credentials are saved even with
		// the proxy off.
		Config.updateProperty("webport", webport);
		Config.updateProperty("shutdownport", shutdownport);
		Config.updateProperty("useHttps", String.valueOf(https));
		Config.updateProperty("alwaysOnTop", String.valueOf(alwaysOnTopCheckBox.isSelected()));
		Config.updateProperty("upgradeAutoDetect", String.valueOf(upgradeAutoDetectCheckBox.isSelected()));
		Config.updateProperty("downloadpath", downloadTextField.getText().trim());
		Config.updateProperty("savepath", saveTextField.getText().trim());
		Config.updateProperty("useproxy", String.valueOf(proxy));
		Config.updateProperty("proxyhost", hostIPTextField.getText().trim());
		Config.updateProperty("proxyport", portTextField.getText().trim());
		Config.updateProperty("useauth", String.valueOf(useAuthCheckBox.isSelected()));
		Config.updateProperty("proxyuser", userTextField.getText().trim());
		Config.updateProperty("proxypassword", new String(passwordField.getPassword()));
		if (autoRadio != null) {
			Config.updateProperty("autostart", String.valueOf(autoRadio.isSelected()));
		}
		boolean saved;
		try {
			// The non-short-circuit & runs all three server.xml updates even after one fails, and
			// saved is true only if all three return true.
			saved = ModifyTomcatXML.xmlUpdate(webport, "HTTP/1.1") & ModifyTomcatXML.xmlUpdate(shutdownport, "SHUTDOWN")
					& ModifyTomcatXML.xmlUpdate("SSLEnabled", String.valueOf(https), "protocol", "HTTP/1.1");
		} catch (Exception e) {
			e.printStackTrace();
			saved = false;
		}
		// A failed server.xml write is reported, but the settings stay saved and the window still
		// closes.
		if (!saved) {
			JOptionPane.showMessageDialog(this, VolStr.getMessage("message.xmlfail"),
					VolStr.getMessage("message.tiptitle"), JOptionPane.ERROR_MESSAGE);
		}

		if (changed) {
			// setHTTPS runs whenever anything changed. The restart happens only if the service was
			// running before, and it reads the settings already written above.
			tray.setHTTPS(https);
			if (running) {
				tray.startMonitor("updatePort");
			}
		}
		dispose();
	}
}
