package com.pingan.um.client.xml;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import com.thoughtworks.xstream.XStream;

/**
 * xml 转换类
 * 
 */
public class BeanUtil {

	public static volatile XStream xstream = null;
	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
	public static  final String CHAR_SET = "utf-8";

	private synchronized static void initXStream() {
		if (xstream == null) {
			// 在局部变量上配置完毕后再赋给静态字段,其他线程不会用到配置了一半的实例
			XStream xstream = new XStream();
			XStream.setupDefaultSecurity(xstream);
			xstream.allowTypesByWildcard(new String[] { "com.pingan.um.client.**" });
			xstream.alias("UMAttributeDTO", attributeDTOClass == null ? (attributeDTOClass = loadClass("com.pingan.um.client.dto.UMAttributeDTO")) : attributeDTOClass);
			xstream.alias("UMAttrValueDTO", attrValueDTOClass == null ? (attrValueDTOClass = loadClass("com.pingan.um.client.dto.UMAttrValueDTO")) : attrValueDTOClass);
			xstream.alias("UMFullAttrValueDTO", fullAttrValueDTOClass == null ? (fullAttrValueDTOClass = loadClass("com.pingan.um.client.dto.UMFullAttrValueDTO")) : fullAttrValueDTOClass);
			xstream.alias("UMClientRequest", clientRequestClass == null ? (clientRequestClass = loadClass("com.pingan.um.client.dto.UMClientRequest")) : clientRequestClass);
			xstream.alias("UMClientResponse", clientResponseClass == null ? (clientResponseClass = loadClass("com.pingan.um.client.dto.UMClientResponse")) : clientResponseClass);
			xstream.alias("UMExtendDTO", extendDTOClass == null ? (extendDTOClass = loadClass("com.pingan.um.client.dto.UMExtendDTO")) : extendDTOClass);
			xstream.alias("UMPrincipal", principalClass == null ? (principalClass = loadClass("com.pingan.um.client.dto.UMPrincipal")) : principalClass);
			xstream.alias("UMSubject", subjectClass == null ? (subjectClass = loadClass("com.pingan.um.client.dto.UMSubject")) : subjectClass);
			xstream.alias("UMUnitInfo", unitInfoClass == null ? (unitInfoClass = loadClass("com.pingan.um.client.dto.UMUnitInfo")) : unitInfoClass);
			xstream.alias("UMUserAttr", userAttrClass == null ? (userAttrClass = loadClass("com.pingan.um.client.dto.UMUserAttr")) : userAttrClass);
			xstream.alias("UMUserDTO", userDTOClass == null ? (userDTOClass = loadClass("com.pingan.um.client.dto.UMUserDTO")) : userDTOClass);
			xstream.alias("UMUserInfo", userInfoClass == null ? (userInfoClass = loadClass("com.pingan.um.client.dto.UMUserInfo")) : userInfoClass);
			xstream.alias("user", userPrivilegeClass == null ? (userPrivilegeClass = loadClass("com.pingan.um.client.dto.UMUserPrivilege")) : userPrivilegeClass);
			xstream.alias("UMUserSignuatureDTO", userSignatureDTOClass == null ? (userSignatureDTOClass = loadClass("com.pingan.um.client.dto.UMUserSignuatureDTO")) : userSignatureDTOClass);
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
			stream = new OutputStreamWriter(bao,Charset.forName(CHAR_SET));
			xstream.toXML(bean, stream);
			result =  new StringBuffer().append(XML_HEADER).append(System.getProperty("line.separator")).append(bao.toString(CHAR_SET)).toString();
		} catch (Exception e) {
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

	static Class attributeDTOClass;

	static Class attrValueDTOClass;

	static Class fullAttrValueDTOClass;

	static Class clientRequestClass;

	static Class clientResponseClass;

	static Class extendDTOClass;

	static Class principalClass;

	static Class subjectClass;

	static Class unitInfoClass;

	static Class userAttrClass;

	static Class userDTOClass;

	static Class userInfoClass;

	static Class userPrivilegeClass;

	static Class userSignatureDTOClass;

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
