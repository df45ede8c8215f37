/*
 * Base progress frame for downloads. Download writes note and progress directly and passes itself
 * to init when its run starts.
 */
package cn.com.selberel.upgrade;

import cn.com.selberel.awt.AALabel;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

public abstract class DownloadDialog extends JFrame {

	private static final long serialVersionUID = 1L;

	protected AALabel note;

	protected JProgressBar progress;

	public abstract void init(Download download);
}
