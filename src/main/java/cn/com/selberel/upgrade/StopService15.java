/*
 * Runs as a thread that stops the monitoring service before an upgrade, while a dialog laid over
 * the given frame shows progress. It starts a stop-monitor thread chosen by operating system. It
 * then polls that thread every 50 ms, advancing the bar, until the thread reports it is complete.
 * Afterwards it fills the bar, closes the dialog, sets the global stopping flag and sends an
 * upgrade exit message by UDP to localhost port 33654. setFrame must be called before start,
 * because run passes the frame on.
 */
package cn.com.selberel.upgrade;

import cn.com.selberel.cmd.Cmd;
import cn.com.selberel.console.StartServiceThread;
import cn.com.selberel.console.linux.LinuxStopMonitorThread;
import cn.com.selberel.console.mac.MacStopMonitorThread;
import cn.com.selberel.console.windows.StopMonitorThread;
import cn.com.selberel.socket.SystemTrayUDPClient;
import cn.com.selberel.view.DisplayMessage;
import cn.com.voltronicpower.configure.SystemEnv;
import cn.com.voltronicpower.monitorconstants.MyConstants;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

class StopService15 extends Thread {
	protected Logger logger = Logger.getLogger(StopService15.class);
	private JFrame frame;


	public JFrame getFrame() {
		return frame;
	}


	public void setFrame(JFrame frame) {
		this.frame = frame;
	}

	@Override
	public void run() {
		this.stopService(frame);
	}

	public void stopService(JFrame frame) {
		UpgradeStopService stopDialog = new UpgradeStopService15();
		// A null frame here throws before any stop work begins.
		stopDialog.setBounds(frame.getX(),frame.getY(),frame.getWidth(),frame.getHeight());
		stopDialog.setVisible(true);
		stopDialog.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		stopDialog.addWindowListener(new WindowAdapter(){
			// Closing is ignored, so the dialog stays open and this error is shown instead.
			public void windowClosing(WindowEvent e) {
				DisplayMessage.showErrorDialog("message.cannotOption4", "message.tiptitle");
			}
		});


		// 当前进度条读取数值只是为了美观，并没有任何意义
		int i = 0;
		StartServiceThread tomcat = null;
		// windows 下启用Server监听线程
		if (MyConstants.IS_OS_WINDOWS) {
			Cmd.stopDaemon();
			int status=Cmd.serverstatus();
			boolean runInAPP = false;
			// A status of 1060 sets app mode on the monitor thread; any other status leaves it
			// off.
			if(status==1060){
				runInAPP = true;
			}
			tomcat = new StopMonitorThread();
			tomcat.setApp(runInAPP);
			tomcat.start();

		}
		// linux关闭服务
		else if (MyConstants.IS_OS_LINUX || MyConstants.IS_OS_SOLARIS) {
			tomcat = new LinuxStopMonitorThread();
			tomcat.start();
		}
		// mac关闭服务
		else {
			tomcat = new MacStopMonitorThread();
			tomcat.start();
		}
		int times = 0;
		while (!tomcat.isComplete()) {
			// After 30 polls (about 1.5 s), non-Windows systems rerun the shutdown script on every
			// further poll until the stopped check succeeds; Windows just keeps polling.
			if (times >= 30) {
				// 非 windows 下轮询 30 次后服务仍未停止，则直接执行关闭脚本
				try {
					if (!MyConstants.IS_OS_WINDOWS) {
						Runtime.getRuntime().exec(
								"chmod 777 " + System.getProperty("user.dir")
										+ File.separator
										+ "ShutdownTomcat.sh");
						Runtime.getRuntime().exec(
								System.getProperty("user.dir")
										+ File.separator
										+ "ShutdownTomcat.sh");
						if (Cmd.serverstatusinappstop() == Cmd.STOPPED) {
							tomcat.setComplete(true);
						}
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}

			}
			stopDialog.progressBar.setValue(i);
			try {
				Thread.sleep(50);
			} catch (Exception e) {

			}
			// i stops at 101, so a long wait leaves the bar at its end.
			if (i < 101) {
				i++;
			}
			times++;
		}

		// 补齐进度
		while (i < 101) {
			stopDialog.progressBar.setValue(i);
			i++;
			try {
				Thread.sleep(20);
			} catch (Exception e) {

			}
		}

		if (stopDialog != null) {
			stopDialog.dispose();
		}

		final String UPGRADE_EXIT = "(exit:upgrade";
		SystemEnv.stopping = true;
		SystemTrayUDPClient client = null;
		try {
			client = new SystemTrayUDPClient("localhost", 33654);
			client.send(UPGRADE_EXIT.getBytes());
		} catch (IOException e1) {
			e1.printStackTrace();
			// The process exits only when creating the client or sending fails.
			System.exit(0);
		} finally {
			if (client != null) {
				client.close();
			}
		}
	}
}
