/*
 * Edits port-style attributes in the Tomcat server.xml under the working directory. Each update
 * parses the whole file with load, changes matching attributes in the DOM, and writes the full
 * document back through doc2XmlFile. A mask of "SHUTDOWN" targets the root element's port; any
 * other mask targets Connector elements two levels below the root. Parse errors propagate as
 * exceptions, while write errors are printed and reported as a false return.
 */
package cn.com.selberel.consoleutil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ModifyTomcatXML {
	/**
	 * Resolved once from user.dir at class load, so a later change of working directory does not
	 * move it.
	 */
	private static String filedir = System.getProperty("user.dir")+ File.separator + "tomcat" + File.separator + "conf"
			+ File.separator + "server.xml";

	/**
	 * 通过XML文件路径创建Document对象；
	 * 
	 * @param filename
	 *            -- 加载的文档路径；
	 * 
	 * @return -- 要转化得到的Document对象；
	 * 
	 * @throws Exception
	 */
	public static Document load(String filename) throws Exception {
		Document document = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		document = builder.parse(new File(filename));
		// normalize merges adjacent text nodes, so later walks over children see one text node per
		// gap.
		document.normalize(); // 规范治理文档；

		return document;
	}

	/**
	 * 更改tomcat 配置文件，指定http 或shutdown 端口
	 * @param value 端口值如"80"
	 * @param maskType 属性值，如"HTTP/1.1"，"shutdown"
	 * @return 是否写入成功
	 * @throws Exception
	 */
	public static boolean xmlUpdate(String value, String maskType)throws Exception {
		Document document = load(filedir);

		Element root = document.getDocumentElement();
		// The port changes only when the root's shutdown attribute equals maskType ignoring case,
		// e.g. shutdown="SHUTDOWN". A root without that attribute makes getNamedItem return null,
		// and the call throws NullPointerException.
		if (maskType.equalsIgnoreCase("SHUTDOWN")) {
			NamedNodeMap snode = root.getAttributes();
			if (snode.getNamedItem("shutdown").getNodeValue().equalsIgnoreCase(maskType)) {
				for (int j = 0; j < snode.getLength(); j++) {
					if (snode.item(j).getNodeName().equalsIgnoreCase("port")) {
						snode.item(j).setNodeValue(value);
					}
				}
			}
		} else {
			if (root.hasChildNodes()) {
				// 获取根结点的全部子结点
				NodeList nodes = root.getChildNodes();
				List<Node> nodeList = new ArrayList<Node>();
				// Only grandchildren of the root are searched, as in Server > Service > Connector;
				// text children of the root have empty child lists and add nothing.
				for (int i = 0; i < nodes.getLength(); i++) {
					// 获得每个子结点。
					NodeList list = nodes.item(i).getChildNodes();
					for (int k = 0; k < list.getLength(); k++) {
						Node subnode = list.item(k);
						if (subnode.getNodeType() == Node.ELEMENT_NODE && subnode.getNodeName().equalsIgnoreCase("Connector")) {
							nodeList.add(subnode);
						}
					}
				}
				for (int i = 0; i < nodeList.size(); i++) {
					NamedNodeMap snode = nodeList.get(i).getAttributes();
					// Example: xmlUpdate("8080", "HTTP/1.1") sets port="8080" on every such
					// Connector whose protocol is HTTP/1.1 in any case. A Connector without a
					// protocol attribute makes this line throw NullPointerException.
					if (snode.getNamedItem("protocol").getNodeValue().equalsIgnoreCase(maskType)) {
						for (int j = 0; j < snode.getLength(); j++) {
							if (snode.item(j).getNodeName().equalsIgnoreCase("port")) {
								snode.item(j).setNodeValue(value);
							}
						}
					}
				}
			}
		}
		return doc2XmlFile(document, filedir);
	}

	/**
	 * 在maskKey属性值为mask的Connector上修改key属性的值
	 * @param key 要修改的属性名，如"port"
	 * @param value 新的属性值
	 * @param maskKey 用于匹配Connector的属性名
	 * @param mask 用于匹配的属性值，为"SHUTDOWN"时修改shutdown端口
	 * @return 是否写入成功
	 * @throws Exception
	 */
	public static boolean xmlUpdate(String key, String value, String maskKey, String mask)throws Exception {

		Document document = load(filedir);
		Element root = document.getDocumentElement();
		// The shutdown case ignores key and maskKey and writes the root's port attribute.
		if (mask.equalsIgnoreCase("SHUTDOWN")) {
			NamedNodeMap snode = root.getAttributes();
			if (snode.getNamedItem("shutdown").getNodeValue().equalsIgnoreCase(mask)) {
				for (int j = 0; j < snode.getLength(); j++) {
					if (snode.item(j).getNodeName().equalsIgnoreCase("port")) {
						snode.item(j).setNodeValue(value);
					}
				}
			}
		} else {
			if (root.hasChildNodes()) {
				// 获取根结点的全部子结点
				NodeList nodes = root.getChildNodes();
				List<Node> nodeList = new ArrayList<Node>();
				for (int i = 0; i < nodes.getLength(); i++) {
					// 获得每个子结点。
					NodeList list = nodes.item(i).getChildNodes();
					for (int k = 0; k < list.getLength(); k++) {
						Node subnode = list.item(k);
						if (subnode.getNodeType() == Node.ELEMENT_NODE && subnode.getNodeName().equalsIgnoreCase("Connector")) {
							nodeList.add(subnode);
						}
					}
				}
				for (int i = 0; i < nodeList.size(); i++) {
					NamedNodeMap snode = nodeList.get(i).getAttributes();
					// Unlike the two-argument overload, Connectors lacking maskKey are skipped
					// instead of throwing. key is matched ignoring case, and every matching
					// Connector is changed.
					if (snode.getNamedItem(maskKey) != null && snode.getNamedItem(maskKey).getNodeValue().equalsIgnoreCase(mask)) {
						for (int j = 0; j < snode.getLength(); j++) {
							if (snode.item(j).getNodeName().equalsIgnoreCase(key)) {
								snode.item(j).setNodeValue(value);
							}
						}
					}
				}
			}
		}
		return doc2XmlFile(document, filedir);
	}


	/**
	 * 把Document对象写入指定文件
	 * 
	 * @param document 要写入的文档
	 * @param filename 目标文件路径
	 * @return 是否写入成功
	 */
	public static boolean doc2XmlFile(Document document, String filename) {
		boolean flag = true;
		Writer fw = null;
		try {
			// 实例化transformer工厂
			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();
			// The same UTF-8 name goes into the XML declaration and into the writer below, so the
			// declared and actual encodings match.
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			DOMSource source = new DOMSource(document);
			fw = new OutputStreamWriter(new FileOutputStream(filename), "UTF-8");
			StreamResult result = new StreamResult();
			result.setWriter(fw);
			transformer.transform(source, result);
		} catch (Exception ex) {
			// Any failure, including an unwritable path, is printed and turned into false rather
			// than thrown.
			flag = false;
			ex.printStackTrace();
		} finally {
			// The writer is closed in finally on both paths; a failed close is only printed and
			// does not change the result.
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}	
		}
		return flag;
	}
	public static void main(String[] args) {
	}
}
