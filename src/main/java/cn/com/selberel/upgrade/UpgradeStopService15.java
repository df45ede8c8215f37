/*
 * Builds a stop-progress window with a message label above a progress bar and the tray icon. main
 * is a standalone preview that cycles the bar from 0 to 99 forever.
 */
package cn.com.selberel.upgrade;

import cn.com.selberel.awt.AALabel;
import cn.com.voltronicpower.monitorconstants.MyConstants;

import java.awt.Toolkit;

import javax.swing.JProgressBar;

public class UpgradeStopService15 extends UpgradeStopService {

	private static final long serialVersionUID = -2431921049359697815L;

	public UpgradeStopService15() {
		initComponents();
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(
				MyConstants.getPicPath("tray.gif")));
	}

	public void initComponents() {

		note = new AALabel();
		note.setText("message.stopserver");
		progressBar = new JProgressBar();

		// With a null layout, only the absolute pixel bounds below place each component, so they
		// must be adjusted by hand if the window size changes.
		getContentPane().setLayout(null);

		getContentPane().add(note);
		note.setBounds(60, 10, 350, 15);

		getContentPane().add(progressBar);
		progressBar.setBounds(10, 45, 350, 20);
	}

	public static void main(String[] args) {
		UpgradeStopService15 uss = new UpgradeStopService15();
		uss.setSize(380, 120);
		uss.setVisible(true);

		int i = 0;
		while (true) {
			uss.progressBar.setValue(i);
			i++;
			if (i == 100) {
				i = 0;
			}

			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
