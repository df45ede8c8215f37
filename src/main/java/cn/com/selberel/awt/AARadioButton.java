/*
 * Swing radio button that shows its text after looking it up as a message key through VolStr.
 */
package cn.com.selberel.awt;

import cn.com.selberel.util.VolStr;

import javax.swing.JRadioButton;

public class AARadioButton extends JRadioButton {

	private static final long serialVersionUID = 1L;

	/** 显示 message.* 键的文字 */
	@Override
	public void setText(String text) {
		super.setText(VolStr.getMessage(text));
	}
}
