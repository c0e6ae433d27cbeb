/*
 * Serializes objects to XML strings and parses them back through one shared XStream instance that
 * is built lazily on first use. Both public methods check the static field and call the
 * synchronized initializer only while it is still null, and the initializer checks again inside
 * the lock, so configuration runs once. It registers element aliases for the client DTO classes
 * plus two custom converters, and output is prefixed with a UTF-8 XML declaration.
 */
package com.pingan.um.client.xml;

import com.pingan.um.client.dto.UMAttrValueDTO;
import com.pingan.um.client.dto.UMAttributeDTO;
import com.pingan.um.client.dto.UMClientRequest;
import com.pingan.um.client.dto.UMClientResponse;
import com.pingan.um.client.dto.UMExtendDTO;
import com.pingan.um.client.dto.UMFullAttrValueDTO;
import com.pingan.um.client.dto.UMPrincipal;
import com.pingan.um.client.dto.UMSubject;
import com.pingan.um.client.dto.UMUnitInfo;
import com.pingan.um.client.dto.UMUserAttr;
import com.pingan.um.client.dto.UMUserDTO;
import com.pingan.um.client.dto.UMUserInfo;
import com.pingan.um.client.dto.UMUserPrivilege;
import com.pingan.um.client.dto.UMUserSignuatureDTO;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import com.thoughtworks.xstream.XStream;

/**
 * xml 转换类
 * 
 */
public class BeanUtil {

	/**
	 * Volatile so a thread that sees a non-null value also sees the configuration done before it
	 * was published.
	 */
	public static volatile XStream xstream = null;
	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
	public static  final String CHAR_SET = "utf-8";

	private synchronized static void initXStream() {
		if (xstream == null) {
			// 在局部变量上配置完毕后再赋给静态字段,其他线程不会用到配置了一半的实例
			XStream xstream = new XStream();
			// Deserialization starts from XStream's default permissions and additionally admits
			// any class in com.pingan.um.client or its subpackages.
			XStream.setupDefaultSecurity(xstream);
			xstream.allowTypesByWildcard(new String[] { "com.pingan.um.client.**" });
			xstream.alias("UMAttributeDTO", UMAttributeDTO.class);
			xstream.alias("UMAttrValueDTO", UMAttrValueDTO.class);
			xstream.alias("UMFullAttrValueDTO", UMFullAttrValueDTO.class);
			xstream.alias("UMClientRequest", UMClientRequest.class);
			xstream.alias("UMClientResponse", UMClientResponse.class);
			xstream.alias("UMExtendDTO", UMExtendDTO.class);
			xstream.alias("UMPrincipal", UMPrincipal.class);
			xstream.alias("UMSubject", UMSubject.class);
			xstream.alias("UMUnitInfo", UMUnitInfo.class);
			xstream.alias("UMUserAttr", UMUserAttr.class);
			xstream.alias("UMUserDTO", UMUserDTO.class);
			xstream.alias("UMUserInfo", UMUserInfo.class);
			// The element name user maps to UMUserPrivilege, which is read by the
			// UmUserPrivilegeConverter registered below.
			xstream.alias("user", UMUserPrivilege.class);
			xstream.alias("UMUserSignuatureDTO", UMUserSignuatureDTO.class);
			xstream.registerConverter(new UmUserPrivilegeConverter());
			xstream.registerConverter(new UmUserInfoConverter());
			BeanUtil.xstream = xstream;
		}
	}

	public static String beanToXml(Object bean) {
		String result = null;
		ByteArrayOutputStream bao =null;
		OutputStreamWriter stream = null;
		try {
			if (xstream == null) {
				initXStream();
			}
			bao = new ByteArrayOutputStream();
			// Encoding is fixed to UTF-8 here and the buffer is decoded with the same charset
			// below, so the text matches the declared encoding.
			stream = new OutputStreamWriter(bao,Charset.forName(CHAR_SET));
			xstream.toXML(bean, stream);
			// The result is the declaration, then the platform line separator, then the serialized
			// body.
			result =  new StringBuffer().append(XML_HEADER).append(System.getProperty("line.separator")).append(bao.toString(CHAR_SET)).toString();
		} catch (Exception e) {
			// Any failure, including one during initialization, surfaces unchecked, while close
			// errors in the finally block are only printed.
			throw new RuntimeException("convert the object to xml failed!", e);
		}finally{
			if(stream!=null){
				try {
					stream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(bao!=null){
				try {
					bao.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;

	}

	public static Object xmlToBean(String xml) {
		Object bean = null;
		try {
			if (xstream == null) {
				initXStream();
			}
			bean = xstream.fromXML(xml);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return bean;
	}
}
