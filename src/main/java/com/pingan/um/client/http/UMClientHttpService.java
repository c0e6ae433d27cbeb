/*
 * Sends each request as XML by HTTP POST to the search, admin or self-service URL, using the
 * configured virtual user's credentials, and decodes the reply into a UMClientResponse. The
 * constructor parses the three URLs once: a blank one becomes null, and a malformed one makes
 * construction fail with UMException. On the search path, searchRequestForObject turns IO failures
 * and non-zero return codes into UMException.
 */
package com.pingan.um.client.http;

import com.pingan.um.client.dto.UMClientRequest;
import com.pingan.um.client.dto.UMClientResponse;
import com.pingan.um.client.exception.UMException;
import com.pingan.um.client.http.impl.HttpPostMethod;
import com.pingan.um.client.service.ServiceConfig;
import com.pingan.um.client.util.ExceptionUtil;
import com.pingan.um.client.util.StringUtil;
import com.pingan.um.client.xml.BeanUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * 以虚拟用户向UM的search、admin和自服务服务器发送xml请求
 */
public class UMClientHttpService {

    private ServiceConfig config;

    private URL searchUrl;

    private URL adminUrl;

    private URL selfServiceUrl;

    public UMClientHttpService(ServiceConfig config) throws UMException {
        this.config = config;
        searchUrl = toURL(config.getSearchUrl());
        adminUrl = toURL(config.getAdminUrl());
        selfServiceUrl = toURL(config.getSelfServiceUrl());
    }

    /**
     * isEmpty also treats whitespace-only text as blank, so "  " yields null rather than a
     * MalformedURLException. The failing URL becomes the exception message.
     */
    private URL toURL(String url) throws UMException {
        if (StringUtil.isEmpty(url)) {
            return null;
        }
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            throw new UMException(e, url);
        }
    }

    public UMClientResponse searchRequest(UMClientRequest request) throws IOException {
        return request(searchUrl, request);
    }

    public UMClientResponse adminRequest(UMClientRequest request) throws IOException {
        return request(adminUrl, request);
    }

    public UMClientResponse selfServiceRequest(UMClientRequest request) throws IOException {
        return request(selfServiceUrl, request);
    }

    private UMClientResponse request(URL url, UMClientRequest request) throws IOException {
        // A new HttpPostMethod is built for every call, carrying the virtual user ID and password
        // from config.
        HttpMethod method = new HttpPostMethod(url, config.getVUserID(), config.getVUserPassword());
        String xml = method.submit(BeanUtil.beanToXml(request));
        // The cast assumes the reply decodes to a UMClientResponse; any other decoded type throws
        // ClassCastException.
        return (UMClientResponse) BeanUtil.xmlToBean(xml);
    }

    public List searchRequestForList(UMClientRequest request) throws UMException {
        return (List) searchRequestForObject(request);
    }

    /**
     * 向search服务器发送请求,返回码非0时抛出UMException
     * 
     * @return 应答的数据
     */
    public Object searchRequestForObject(UMClientRequest request) throws UMException {
        UMClientResponse response = null;
        try {
            response = searchRequest(request);
        } catch (IOException e) {
            throw new UMException(e);
        }
        // For example, a failing reply to action opends.noSuchAction becomes a message holding
        // that action, the request's UUID and the response's code and message, which ErrorPathTest
        // asserts on.
        if (response.getReturnCode() != 0) {
            throw new UMException(ExceptionUtil.packReqErrMsg(request.getAction(), request.getRequestID(),
                    response.toString()));
        }
        return response.getData();
    }
}
