/*
 * Frame that generates a self-signed RSA key pair with the JDK's keytool instead of importing one.
 * It reuses CertLoad's layout: the first row holds the host name and an extra row holds the
 * validity in days. apply writes to a temporary keystore.new beside tomcat/conf/keystore under the
 * working directory. The keystore is replaced only when keytool exits with 0, and the result is
 * then saved through the inherited store.
 */
package cn.com.selberel.cer;

import cn.com.selberel.awt.AATextField;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 生成证书：用 JDK 的 keytool 在 tomcat/conf/keystore 生成自签名证书，并像导入证书一样保存
 */
public class CertificateJFrame extends CertLoad {

	private static final long serialVersionUID = 1L;

	protected AATextField daysTextField = new AATextField();

	public CertificateJFrame() {
		super("Generate certificate", "message.certhost", "message.generate");
		addRow("message.certdays", daysTextField, 85);
		daysTextField.setText("3650");
	}

	/** 生成到 keystore.new，成功时替换 keystore 并保存；失败时原 keystore 不变 */
	@Override
	public boolean apply() {
		String host = fileTextField.getText().trim();
		String password = new String(passwordField.getPassword());
		// An empty host or password stops here, before any file is touched.
		if (host.length() == 0 || password.length() == 0) {
			messageLabel.setText("message.certempty");
			return false;
		}
		File keystore = new File(System.getProperty("user.dir") + File.separator + "tomcat" + File.separator + "conf"
				+ File.separator + "keystore");
		File generated = new File(keystore.getPath() + ".new");
		// Removes a leftover keystore.new so keytool writes a new store rather than opening an old
		// one.
		generated.delete();
		try {
			Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator
					+ "keytool", "-genkeypair", "-alias", "tomcat", "-keyalg", "RSA", "-keysize", "2048", "-dname",
					"CN=" + host, "-validity", daysTextField.getText().trim(), "-keystore", generated.getPath(),
					"-storepass", password, "-keypass", password).redirectErrorStream(true).start();
			// stderr is merged into stdout, so draining this one stream keeps keytool from
			// blocking and also collects its error text for the message line.
			InputStream in = p.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			if (p.waitFor() != 0) {
				messageLabel.setText(out.toString().trim());
				return false;
			}
			// Reached only after a zero exit code. REPLACE_EXISTING then overwrites the current
			// keystore.
			Files.move(generated.toPath(), keystore.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			messageLabel.setText(e.toString());
			return false;
		}
		return store(keystore.getPath(), password);
	}
}
