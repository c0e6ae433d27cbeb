package com.pingan.um.client.http;

import java.io.IOException;

/**
 * 向UM服务器提交请求数据的http方法
 */
public interface HttpMethod {

    /**
     * 提交请求数据
     * @param data 请求数据
     * @return 服务器返回的内容
     * @throws IOException
     */
    public String submit(String data) throws IOException;

    public void closeConnection();
}
