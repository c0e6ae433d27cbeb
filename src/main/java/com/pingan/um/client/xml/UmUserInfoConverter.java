/*
 * Converts UMUserInfo to and from XML with a fixed set of child elements: five text fields and a
 * dynamicData map. Writing emits sid, userId, name, userType, deptId and then dynamicData. Reading
 * accepts those children in any order, sets each matching field and skips elements it does not
 * recognise.
 */
package com.pingan.um.client.xml;

import com.pingan.um.client.dto.UMUserInfo;

import java.util.Map;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class UmUserInfoConverter implements Converter {
  public boolean canConvert(Class type)
  {
    // Exact class match, so subclasses of UMUserInfo are not handled by this converter.
    return UMUserInfo.class.equals(type);
  }

  public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context)
  {
    UMUserInfo userInfo = (UMUserInfo)source;
    writer.startNode("sid");
    writer.setValue(userInfo.getSid());
    writer.endNode();
    writer.startNode("userId");
    writer.setValue(userInfo.getUserId());
    writer.endNode();
    writer.startNode("name");
    writer.setValue(userInfo.getName());
    writer.endNode();
    writer.startNode("userType");
    writer.setValue(userInfo.getUserType());
    writer.endNode();
    writer.startNode("deptId");
    writer.setValue(userInfo.getDeptId());
    writer.endNode();
    writer.startNode("dynamicData");
    // The map is serialized by whatever converter XStream selects for its runtime type, nested
    // inside the dynamicData element.
    context.convertAnother(userInfo.getDynamicData());
    writer.endNode();
  }

  public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context)
  {
    UMUserInfo userInfo = new UMUserInfo();
    while (reader.hasMoreChildren()) {
      reader.moveDown();
      if ("sid".equals(reader.getNodeName()))
        userInfo.setSid(reader.getValue());
      else if ("userId".equals(reader.getNodeName()))
        userInfo.setUserId(reader.getValue());
      else if ("name".equals(reader.getNodeName()))
        userInfo.setName(reader.getValue());
      else if ("userType".equals(reader.getNodeName()))
        userInfo.setUserType(reader.getValue());
      else if ("deptId".equals(reader.getNodeName())) {
        userInfo.setDeptId(reader.getValue());
      }
      else if ("dynamicData".equals(reader.getNodeName())) {
        // Requesting Map.class makes XStream read the element's contents with its map handling,
        // and the result is cast without checks.
        Map dynamicData = (Map)context.convertAnother(userInfo, Map.class);

        userInfo.setDynamicData(dynamicData);
      }

      // Called for every child, matched or not, so the reader returns to this element's level
      // before the next hasMoreChildren check.
      reader.moveUp();
    }
    return userInfo;
  }
}
