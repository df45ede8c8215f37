/*
 * Runs on a background thread that shows a progress window while the local server is stopped, then
 * tells the system tray over UDP. stopService picks a stop-monitor thread for the current OS,
 * starts it, and polls its isComplete flag every 50 ms while moving the bar. On non-Windows
 * systems, after 30 polls it also runs a shutdown script on each pass. Once stopping completes, it
 * fills the bar, disposes the window, sets SystemEnv.stopping and sends an exit message to
 * localhost.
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

class StopService16 extends Thread {

	protected Logger logger =Logger.getLogger(StopService16.class);
	/**
	 * The progress dialog copies this window's position and size, so it must be set before
	 * start(), or stopService fails on a null frame.
	 */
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
		UpgradeStopService stopDialog = new UpgradeStopService16();
		stopDialog.setBounds(frame.getX(), frame.getY(), frame.getWidth(),
				frame.getHeight());
		stopDialog.setVisible(true);
		stopDialog
				.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		stopDialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				DisplayMessage.showErrorDialog("message.cannotOption4", "message.tiptitle");
			}
		});
		// Progress value: it rises by one per 50 ms poll and stops at 101, so the bar fills in
		// about 5 s even if stopping takes longer.
		int i = 0;
		StartServiceThread tomcat=null;
		if(MyConstants.IS_OS_WINDOWS){
			Cmd.stopDaemon();
			int status = Cmd.serverstatus();
			boolean runInAPP=false;
			// 1060: the service is not installed, so the server runs inside the application
			if (status == 1060) {
            	runInAPP=true;
            }
			tomcat=new StopMonitorThread();
			tomcat.setApp(runInAPP);
			tomcat.start();
		}else if(MyConstants.IS_OS_LINUX||MyConstants.IS_OS_SOLARIS){
			tomcat=new LinuxStopMonitorThread();
			tomcat.start();
		}else{
			tomcat=new MacStopMonitorThread();
			tomcat.start();
		}
		// Counts polls; 30 polls at 50 ms is about 1.5 s before the script fallback begins.
		int times=0;
		while (true) {
			if(tomcat.isComplete()){
				break;
			}
			if(times>=30 && !MyConstants.IS_OS_WINDOWS){
				try {
					Runtime.getRuntime().exec("chmod 777 "+System.getProperty("user.dir")+File.separator+"ShutdownTomcat.sh");
					Runtime.getRuntime().exec(System.getProperty("user.dir")+File.separator+"ShutdownTomcat.sh");
					if(Cmd.serverstatusinappstop()==Cmd.STOPPED){
						tomcat.setComplete(true);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			stopDialog.progressBar.setValue(i);
			try {
				Thread.sleep(50);
			} catch (Exception ex) {
			}
			if(i<101){
				i++;
			}
			times++;
		}
		// Fills the rest at 20 ms per step so the bar visibly reaches the end; for example,
		// finishing at i=40 takes 61 more steps, about 1.2 s.
		while(i<101){
			stopDialog.progressBar.setValue(i);
			i++;
			try {
				Thread.sleep(20);
			} catch (Exception ex) {
			}
		}
		if (stopDialog != null) {
			stopDialog.dispose();
		}
		String UPGRADE_EXIT = "(exit:upgrade";
		SystemEnv.stopping = true;
		SystemTrayUDPClient client = null;
		try {
			// On a send failure the process exits at once; otherwise the finally block closes the
			// client.
			client = new SystemTrayUDPClient("localhost", 33654);
			client.send(UPGRADE_EXIT.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(0);
		} finally {
			if (client != null) {
				client.close();
			}
		}
	}
}
