/*
 * Thread that downloads an upgrade package with progress shown in a dialog, then starts a
 * stop-service thread matched to the Java version. openConnection is shared with the settings
 * connection test. It applies an optional HTTP proxy with Basic proxy credentials and sets a 10 s
 * connect and a 30 s read timeout. run reads the proxy and save settings and writes the file under
 * savepath or the working directory. It calls refreshStatus with false at the start, and on
 * failure shows the failure note and calls it with true.
 */
package cn.com.selberel.upgrade;

import cn.com.voltronicpower.configure.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.Base64;

/**
 * 下载升级包到 savepath，完成后停止监控服务
 */
public class Download extends Thread {

	private String address;
	private DownloadDialog dialog;

	public Download(String address, DownloadDialog dialog) {
		this.address = address;
		this.dialog = dialog;
	}

	/**
	 * 打开地址的连接，proxyHost 为 null 时不用代理，user 为 null 时代理不需认证
	 */
	public static URLConnection openConnection(String address, String proxyHost, String proxyPort, String user,
			String password) throws IOException {
		URL url = new URL(address.trim());
		URLConnection conn;
		if (proxyHost == null) {
			conn = url.openConnection();
		} else {
			conn = url.openConnection(new Proxy(Proxy.Type.HTTP,
					new InetSocketAddress(proxyHost.trim(), Integer.parseInt(proxyPort.trim()))));
			if (user != null) {
				conn.setRequestProperty("Proxy-Authorization",
						"Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes("UTF-8")));
			}
		}
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		return conn;
	}

	@Override
	public void run() {
		UpgradeUtil.refreshStatus(false, false);
		dialog.init(this);
		try {
			boolean proxy = Config.getBoolean("useproxy");
			// Proxy host and user are passed as null when their checkbox is off, which makes
			// openConnection skip the proxy or the credentials.
			URLConnection conn = openConnection(address, proxy ? Config.getString("proxyhost") : null,
					Config.getString("proxyport"), proxy && Config.getBoolean("useauth") ? Config.getString("proxyuser") : null,
					Config.getString("proxypassword"));
			String savepath = Config.getString("savepath", "").trim();
			// The file takes the last path segment of the connection's URL; for example,
			// .../files/pkg.zip is saved as pkg.zip.
			File file = new File(savepath.length() == 0 ? System.getProperty("user.dir") : savepath,
					new File(conn.getURL().getPath()).getName());
			// This is -1 when the server sends no length. Progress then stays where it is until it
			// is set to 100 after the loop.
			int length = conn.getContentLength();
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[8192];
				long done = 0;
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					done += n;
					if (length > 0) {
						// For example, 4096 of 8192 bytes gives 50. done is a long, so done*100
						// does not overflow for large files.
						dialog.progress.setValue((int) (done * 100 / length));
					}
				}
			}
			dialog.progress.setValue(100);
		} catch (Exception e) {
			e.printStackTrace();
			dialog.note.setText("message.downloadfail");
			UpgradeUtil.refreshStatus(true, true);
			return;
		}
		// Java 1.5 gets StopService15 and later versions get StopService16, each reporting to the
		// same dialog.
		if (System.getProperty("java.version").startsWith("1.5")) {
			StopService15 stop = new StopService15();
			stop.setFrame(dialog);
			stop.start();
		} else {
			StopService16 stop = new StopService16();
			stop.setFrame(dialog);
			stop.start();
		}
	}
}
