/*
 * Plain Swing panel subclass that adds only a serialization version id.
 */
package cn.com.selberel.awt;

import javax.swing.JPanel;

public class AAPanel extends JPanel {

	private static final long serialVersionUID = 1L;
}
