/*
 * Holds what the client needs to reach the servers as a virtual user: identity, unit and company
 * codes, server URLs, and tuning values for refresh, connection pool, user cache, timeouts and
 * logging, each starting at the constants below. Setters store values as given, except setVUserID,
 * which rejects empty input and uppercases it. validate checks that the required fields are
 * present and that the virtual user ID matches V_{companyCode}_{unitCode}. It must run after all
 * setters, since no setter checks one field against another.
 */
package com.pingan.um.client.service;

import com.pingan.um.client.util.StringUtil;

/**
 * UM-Client服务配置，UM-Client使用虚拟用户访问UM-Server，需要用户注册并设置虚拟用户对应的密码.
 * 
 */
public class ServiceConfig {
	/**
	 * 10 * 60 * 1000 = 600,000 ms. The product is computed in int and widened to long, which fits
	 * well below the int limit.
	 */
	public static final long DEFAULT_REFESH_VUSER_INTERVAL = 10 * 60 * 1000;//ms,10min
	public static final int DEFAULT_CLIENT_CONNECTION_SIZE = 5;
	public static final int DEFAULT_CACHE_USER_SIZE = 0;//close
	public static final long DEFAULT_CHCHE_USER_TTL = 5 * 60 * 1000;//ms,5min
	public static final long DEFAULT_HTTP_TIMEOUT = 60 * 1000;//ms,60s
	public static final long DEFAULT_CREATE_HTTP_METHOD_TIMEOUT = 30 * 1000;//ms,30s
	/** 虚拟客户: 用户平台账户,V_{companyCode}_{unitCode}*/
	private String vUserID;
	/** 虚拟用户密码*/ 
	private String vUserPassword;
	/** 单位编码 */
	private String unitCode;
	/** 单位公司编码*/
	private String companyCode;
	/**umAdmin服务器的地址 */
	private String adminUrl;
	/**umSearch服务器的地址 */
	private String searchUrl;
	/**自服务服务器的地址 */ 
	private String selfServiceUrl;
	/**重新初始化虚拟用户证书间隔时间 默认10min*/
	private long reInitializeTime = DEFAULT_REFESH_VUSER_INTERVAL;//10min
	/**HTTP链接池的MaxTotal*/
	private int clientLimit = DEFAULT_CLIENT_CONNECTION_SIZE;
	/**用户Cache设置的size大小*/
	private int userCacheSize = DEFAULT_CACHE_USER_SIZE;
	/**cache中保持的time live时间*/
	private long cacheTTL = DEFAULT_CHCHE_USER_TTL;//5min
	/**客户端调用远程http超时时间 */ 
	private long httpTimeoutMillise = DEFAULT_HTTP_TIMEOUT;
	/**客户端创建HttpMethod超时**/
	private long poolTimeoutMillise = DEFAULT_CREATE_HTTP_METHOD_TIMEOUT;
	/**是否开启log,默认不开启*/
	private boolean logEnabled = false;
	
	/**
	 * Returns the uppercased form stored by setVUserID, or null before it is set.
	 */
	public String getVUserID() {
		return vUserID;
	}
	public void setVUserID(String vUserID) {
		if(StringUtil.isEmpty(vUserID)){
			throw new IllegalArgumentException("the vUserID is empty!");
		}
		// Uppercasing stores "v_c1_u2" as "V_C1_U2". validateVuser compares ignoring case anyway.
		this.vUserID = vUserID.toUpperCase();
	}
	public String getVUserPassword() {
		return vUserPassword;
	}
	public void setVUserPassword(String vUserPwd) {
		this.vUserPassword = vUserPwd;
	}
	public String getUnitCode() {
		return unitCode;
	}
	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}
	public String getAdminUrl() {
		return adminUrl;
	}
	public void setAdminUrl(String adminUrl) {
		this.adminUrl = adminUrl;
	}
	public String getSearchUrl() {
		return searchUrl;
	}
	public void setSearchUrl(String searchUrl) {
		this.searchUrl = searchUrl;
	}
	public long getReInitializeTime() {
		return reInitializeTime;
	}
	public void setReInitializeTime(long reInitializeTime) {
		this.reInitializeTime = reInitializeTime;
	}
	
	public String getCompanyCode() {
		return companyCode;
	}
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
	/**
	 * 验证配置的有效性,若配置的属性不可用，抛出错误提示
	 */
	public void validate(){
		// adminUrl and selfServiceUrl are not checked, so a config without them passes. Only the
		// five fields listed must be non-empty per StringUtil.isEmpty.
		if(StringUtil.isEmpty(vUserID) || StringUtil.isEmpty(vUserPassword) || StringUtil.isEmpty(unitCode) 
				|| StringUtil.isEmpty(companyCode) || StringUtil.isEmpty(searchUrl) ){
			throw new IllegalArgumentException("You must provide following params:vUserID,VUserPassword,unitCode,companyCode,searchUrl");
		}
		// Runs after the emptiness check, so the combined ID never contains a missing code.
		validateVuser();
	}
	
	private void validateVuser(){
		// Example: companyCode "C1" and unitCode "U2" give "V_C1_U2". A vUserID of "V_C1_U2"
		// passes, while "V_C1_U3" throws with all three values in the message.
		String combVuser = new StringBuffer().append("V_").append(companyCode).append("_").append(unitCode).toString();
		if(!combVuser.equalsIgnoreCase(vUserID)){
			throw new IllegalArgumentException(new StringBuffer().append("The virtual user(")
					.append(vUserID).append(") is not blong to the company(").append(companyCode)
					.append(") and unit(").append(unitCode).append(")!").toString());
		}
	}
	
	public int getClientLimit() {
		return clientLimit;
	}
	public void setClientLimit(int clientLimit) {
		this.clientLimit = clientLimit;
	}
	public int getUserCacheSize() {
		return userCacheSize;
	}
	public void setUserCacheSize(int userCacheSize) {
		this.userCacheSize = userCacheSize;
	}
	public long getCacheTTL() {
		return cacheTTL;
	}
	public void setCacheTTL(long cacheTTL) {
		this.cacheTTL = cacheTTL;
	}
	public String getSelfServiceUrl() {
		return selfServiceUrl;
	}
	public void setSelfServiceUrl(String selfServiceUrl) {
		this.selfServiceUrl = selfServiceUrl;
	}
	public long getHttpTimeoutMillise() {
		return httpTimeoutMillise;
	}
	public void setHttpTimeoutMillise(long httpTimeoutMillise) {
		this.httpTimeoutMillise = httpTimeoutMillise;
	}
	public long getPoolTimeoutMillise() {
		return poolTimeoutMillise;
	}
	public void setPoolTimeoutMillise(long poolTimeoutMillise) {
		this.poolTimeoutMillise = poolTimeoutMillise;
	}

	public boolean isLogEnabled() {
		return logEnabled;
	}
	public void setLogEnabled(boolean logSwitch) {
		this.logEnabled = logSwitch;
	}

	public String toString(){
		// A null password prints as null and any set password as six asterisks, so the text shows
		// whether one was set without revealing it.
		StringBuffer sb = new StringBuffer();
		// the password is masked because this text is written to the log
		sb.append("ServiceConfig \n[vUserID=").append(vUserID).append(",\n vUserPassword=").append(vUserPassword == null ? null : "******")
			.append(",\n unitCode=").append(unitCode).append(",\n companyCode=").append(companyCode).append(",\n adminUrl=")
			.append(adminUrl).append(",\n searchUrl=").append(searchUrl).append(",\n selfServiceUrl=").append(selfServiceUrl)
			.append(",\n reInitializeTime=").append(reInitializeTime).append(",\n clientLimit=").append(clientLimit)
			.append(",\n userCacheSize=").append(userCacheSize).append(",\n cacheTTL=").append(cacheTTL)
			.append(",\n httpTimeoutMillise=").append(httpTimeoutMillise).append(",\n poolTimeoutMillise=").append(poolTimeoutMillise)
			.append(",\n logEnabled=").append(logEnabled).append("]");
		return sb.toString();
	}
	
}
