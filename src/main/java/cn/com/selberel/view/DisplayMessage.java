/*
 * Shows a modal error dialog whose text and title are both looked up as message keys through
 * VolStr.
 */
package cn.com.selberel.view;

import cn.com.selberel.util.VolStr;

import javax.swing.JOptionPane;

public class DisplayMessage {

	public static void showErrorDialog(String key, String titleKey) {
		JOptionPane.showMessageDialog(null, VolStr.getMessage(key), VolStr.getMessage(titleKey),
				JOptionPane.ERROR_MESSAGE);
	}
}
