/*
 * Plain Swing text field subclass that adds only a serialization version id.
 */
package cn.com.selberel.awt;

import javax.swing.JTextField;

public class AATextField extends JTextField {

	private static final long serialVersionUID = 1L;
}
