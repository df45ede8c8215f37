/*
 * Progress window for stopping the service. It replaces the parent's component setup with a
 * GroupLayout: the stop-server note sits above a progress bar, both centred, with a 20-pixel gap
 * between them.
 */
package cn.com.selberel.upgrade;

import cn.com.selberel.awt.AALabel;

import javax.swing.GroupLayout;
import javax.swing.JProgressBar;

/**
 * 停止服务的进度窗口，以 GroupLayout 布局
 */
public class UpgradeStopService16 extends UpgradeStopService15 {

	private static final long serialVersionUID = 1L;

	@Override
	public void initComponents() {
		note = new AALabel();
		note.setText("message.stopserver");
		progressBar = new JProgressBar();

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setAutoCreateContainerGaps(true);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
				.addComponent(note)
				.addComponent(progressBar, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addComponent(note)
				.addGap(20)
				.addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE));
	}
}
