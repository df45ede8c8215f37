/*
 * Shows a small window with a text label above a progress bar that runs from 0 to 100, using the
 * tray picture as its window icon.
 */
package cn.com.selberel.upgrade;

import cn.com.selberel.awt.AALabel;
import cn.com.voltronicpower.monitorconstants.MyConstants;

import java.awt.Toolkit;

import javax.swing.JProgressBar;

public class DownloadDialog15 extends DownloadDialog {

	private static final long serialVersionUID = 7387520309371404645L;

    public DownloadDialog15() {
		initComponents();
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(MyConstants.getPicPath("tray.gif")));
	}


	/**
	 * Resets the dialog for a new run by zeroing the bar and restoring the starting label text;
	 * the download argument is not read.
	 */
	public void init(Download download) {
		progress.setValue(0);
		note.setText("message.prepareupgrade");
	}

	public void initComponents() {
		note = new AALabel();
		note.setText("message.prepareupgrade");
		progress = new JProgressBar(0,100);
		progress.setStringPainted(true);
		// With a null layout, the pixel bounds set below alone decide where the label and the bar
		// appear.
		getContentPane().setLayout(null);
		getContentPane().add(note);
		note.setBounds(60, 10, 350, 15);
		getContentPane().add(progress);
		progress.setBounds(10, 45, 350, 20);
	}

	/**
	 * Opens the dialog on its own at 380 by 120 pixels.
	 */
	public static void main(String[] args) {
		DownloadDialog15 download = new DownloadDialog15();
		download.setSize(380, 120);
		download.setVisible(true);
	}
}
