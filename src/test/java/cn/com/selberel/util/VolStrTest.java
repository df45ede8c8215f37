/*
 * Checks that VolStr.isIP accepts only dotted IPv4 text, and that AALabel shows the message for a
 * known key but keeps other text as given.
 */
package cn.com.selberel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.selberel.awt.AALabel;

import org.junit.Test;

public class VolStrTest {

	@Test
	public void isIPTakesDottedIPv4Only() {
		assertTrue(VolStr.isIP("192.168.1.10"));
		// 300 is out of range for an octet, and three parts are too few.
		assertFalse(VolStr.isIP("300.1.1.1"));
		assertFalse(VolStr.isIP("abc"));
		assertFalse(VolStr.isIP("1.2.3"));
	}

	@Test
	public void labelsShowTheTextOfAMessageKey() {
		AALabel label = new AALabel();
		label.setText("message.webport");
		assertEquals("Web port", label.getText());
		label.setText("Http");
		assertEquals("Http", label.getText());
	}
}
