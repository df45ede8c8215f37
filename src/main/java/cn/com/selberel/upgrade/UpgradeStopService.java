/*
 * Base frame for stop-progress windows: subclasses create the label and the bar, which
 * StopService16 updates directly.
 */
package cn.com.selberel.upgrade;

import cn.com.selberel.awt.AALabel;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

public abstract class UpgradeStopService extends JFrame {

	private static final long serialVersionUID = -6006648957449730341L;

	protected AALabel note;

	protected JProgressBar progressBar;

}
