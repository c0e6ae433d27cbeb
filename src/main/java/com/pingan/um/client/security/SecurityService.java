/*
 * Verifies Base64 SHA1withRSA signatures over text using an RSA public key read from the classpath
 * resource umClientKey.pk. verify gets the key through getPublicKey. That method loads it lazily
 * under double-checked locking and keeps it in a static field shared by all callers, so later
 * calls never read the resource again.
 */
package com.pingan.um.client.security;

import com.pingan.um.client.exception.UMException;

import java.io.InputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * 基于非对称算法的数字签名算法验签的小框架
 * 
 */
public class SecurityService {
	private static final String ALGROITHM_RSA = "RSA";// 定义算法：RSA
	private static final String JCE_PROVIDER_NAME = "SunRsaSign";// 定义使用的提供商：SUN公司的RSA实现
	private static final String ALGROITHM_SIGN = "SHA1WithRSA";// 数字签名算法的名称：SHA1WithRSA
	private static final String KEY_FILE = "umClientKey.pk";// 公钥文件的名称
	/** 公钥 */
	private static volatile PublicKey publicKey = null;
	
	/**
	 * 获取公钥,只进行一次读写操作,以提高效率
	 * 
	 * @return 公钥
	 */
	private static PublicKey getPublicKey() throws UMException {
		try {
			// The outer check skips locking once the key is loaded. The inner check stops two
			// threads that both passed the outer check from loading it twice.
			if (publicKey == null) {
				synchronized (SecurityService.class) {
					if (publicKey == null) {
						publicKey = (PublicKey) loadKeyObjFromFile(KEY_FILE);
					}
				}
			}
		} catch (Exception e) {
			throw new UMException(e,"Init Signuature fail!");
		}
		return publicKey;
	}
	
	/**
	 * 从文件中获取密钥
	 * 
	 * @param keyFileName
	 *            密钥文件的文件名称
	 * @return 从文件读取得到的密钥
	 * @throws Exception
	 */
	private static Key loadKeyObjFromFile(String keyFileName) throws Exception {
		Key key = null;
		InputStream inputStream = null;
		try {
			inputStream = SecurityService.class.getClassLoader().getResourceAsStream(keyFileName);
			if (inputStream == null) {
				throw new RuntimeException("Can not find the key file!");
			}
			// The bytes are handed to X509EncodedKeySpec, so the resource must hold the key's
			// X.509 DER encoding, not PEM text.
			byte[] temp = new byte[inputStream.available()];
			KeyFactory kf = KeyFactory.getInstance(ALGROITHM_RSA, JCE_PROVIDER_NAME);
			inputStream.read(temp);
			EncodedKeySpec ks = new X509EncodedKeySpec(temp);
			key = kf.generatePublic(ks);
		} catch (Exception e) {
			throw new Exception("LoadKeyObjFromFile ERROR!", e);
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}

		return key;
	}

	/**
	 * 
	 * 根据公钥和原来的数据对签名进行验签
	 * 
	 * @param data
	 *            原来的数据
	 * @param signature
	 *            Base64编码的签名数据
	 * @return true验签成功，false为验签失败
	 * @throws UMException 
	 */
	public static boolean verify(String data, String signature) throws UMException {
		if (data == null || signature == null)
			return false;
		boolean rs = false;
		try {

			PublicKey publicKey = getPublicKey();
			Signature signer = Signature.getInstance(ALGROITHM_SIGN, JCE_PROVIDER_NAME);
			// The MIME decoder ignores line breaks and other non-alphabet characters, so a
			// line-wrapped Base64 signature still decodes.
			Base64.Decoder decoder = Base64.getMimeDecoder();
			signer.initVerify(publicKey);
			// getBytes uses the platform default charset, so the signature must have been made
			// over that same encoding of data.
			signer.update(data.getBytes());
			// A well-formed signature that does not match gives false. Decoding errors, key
			// loading failures and provider errors are rethrown as UMException carrying the
			// signature text.
			rs = signer.verify(decoder.decode(signature));
		} catch (Exception e) {
			throw new UMException(e,signature);
		} 
		return rs;
	}

	
}
