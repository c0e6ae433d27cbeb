/*
 * Hands out one shared instance of each client service, built lazily from a single ServiceConfig.
 * getInstance stores the first valid config it receives. Each public getter then builds its
 * service on first use from service-access objects, which all share one UMClientHttpService
 * created from that config. Each lazily built field has its own lock object. Nested creation
 * always takes a service lock, then an access-object lock, then httpLock, never the reverse.
 */
package com.pingan.um.client.service;

import com.pingan.um.client.cache.Cache;
import com.pingan.um.client.cache.impl.ExpireCache;
import com.pingan.um.client.exception.UMException;
import com.pingan.um.client.http.UMClientHttpService;
import com.pingan.um.client.log.ClientLogger;
import com.pingan.um.client.sao.AdminSAO;
import com.pingan.um.client.sao.LuceneSAO;
import com.pingan.um.client.sao.NasSAO;
import com.pingan.um.client.sao.OpenDSSAO;
import com.pingan.um.client.sao.SelfServiceSAO;
import com.pingan.um.client.sao.impl.AdminSAOImpl;
import com.pingan.um.client.sao.impl.LuceneSAOImpl;
import com.pingan.um.client.sao.impl.NasSAOImpl;
import com.pingan.um.client.sao.impl.OpenDSSAOImpl;
import com.pingan.um.client.sao.impl.SelfServiceSAOImpl;
import com.pingan.um.client.service.impl.UMAdminServiceImpl;
import com.pingan.um.client.service.impl.UMAttributeServiceImpl;
import com.pingan.um.client.service.impl.UMSelfServiceImpl;
import com.pingan.um.client.service.impl.UMUserServiceImpl;
import com.pingan.um.client.util.ObjectUtil;

/**
 * 
 * UM-Client服务管理类,{@link UMUserService},{@link UMAttributeService},{@link UMAdminService},{@link UMSelfService}服务操作
 * 
 * <pre><code>
 * <p>
 * ServiceConfig config = new ServiceConfig();//Config Client info:virtual user,key and url
 * config.setVUserID("$vuser");
 * config.setVUserPassword("$pwd");
 * config.setAdminUrl("http://$host:$port/umadmin");
 * config.setSearchUrl("http://$host:$port/umapps.ui/");
 * config.setSelfServiceUrl("http://$host:$port");
 * config.setUnitCode("$unitCode");
 * config.setCompanyCode("$companyCode");
 * UMUserService userService = UMServiceManager.getInstance(config).getUMUserService();
 * userService.queryUserById();//query user by uid
 * 
 * ...//do serveral minute,user authenticaion has expired(5 min)!
 * userService.queryUserById();//need re-auth!
 * 
 * config.setUserCacheSize(100);//set user cache size 100,system will cache user after query user
 * userService = UMServiceManager.getInstance(config).getUMUserService();
 * userService.queryUserById();// first query user
 * userService.queryUserById();// query this user from cache directly!
 * 
 * ...//do serveral minute,user authenticaion has expired(5 min)!
 * userService.queryUserById();// user cache has expired,need re-first-query!
 * 
 * </code>
 * </pre>
 * 
 */
public class UMServiceManager {
	/**
	 * Created eagerly with no config. config stays null until the first getInstance call whose
	 * argument passes validation.
	 */
	private static UMServiceManager instance = new UMServiceManager();
	/**
	 * Assigned at most once, by getInstance. The getters below read it, and a caller can only hold
	 * the instance after getInstance has either stored a config or found one already stored.
	 */
	private ServiceConfig config;

	/**
	 * Each service and access object is paired with a dedicated lock, so building one does not
	 * block building an unrelated one.
	 */
	private Object userServiceLock = new Object();
	private UMUserService userService;

	private Object attrServiceLock = new Object();
	private UMAttributeService attrService;

	private Object adminServiceLock = new Object();
	private UMAdminService adminService;
	
	private Object selfServiceLock = new Object();
	private UMSelfService selfService;
	
	private UMClientHttpService http;
	private Object httpLock = new Object();
	
	private NasSAO nas;
	private Object nasSAOLock = new Object();

	private LuceneSAO lucene;
	private Object luceneLock = new Object();

	private OpenDSSAO openDS;
	private Object openDSLock = new Object();
	
	private AdminSAO admin;
	private Object adminLock = new Object();
	
	private SelfServiceSAO selfServiceSAO;
	private Object selfServiceSAOLock = new Object();
	
	
	// close the external constructor
	private UMServiceManager() {
	}

	// set the service configuration
	private void setServiceConf(ServiceConfig conf) {
		// Validates again even though getInstance already did, so this setter rejects a bad config
		// on its own.
		conf.validate();
		config = conf;
	}

	/**
	 * 获取服务管理实例
	 * 
	 * @param config 服务配置
	 * @return 服务管理实例
	 */
	public static UMServiceManager getInstance(ServiceConfig config) {
		// Validation runs on every call, but the argument is stored only when no config is held. A
		// later call with different settings, such as a new cache size, returns the instance still
		// bound to the first config.
		config.validate();
		if (ObjectUtil.isNull(instance.config)) {
			instance.setServiceConf(config);
			// Logging is switched on or off only with the first accepted config.
			ClientLogger.setLogEnabled(config.isLogEnabled());
			// toString masks the password, so these logged settings do not reveal it.
			ClientLogger.log(UMServiceManager.class,new StringBuffer().append("um client configurations:").append(config.toString()).toString());
		}
		return instance;
	}
	
	private UMClientHttpService getHttpService() throws UMException{
		synchronized(httpLock){
			// This single HTTP service is shared by every access object built below.
			if(ObjectUtil.isNull(http)){
				http = new UMClientHttpService(config);
			}
		}
		return http;
	}
	
	private NasSAO getNasSAO() throws UMException{
		 synchronized (nasSAOLock) {
			if (ObjectUtil.isNull(nas)) {
				// The user cache takes its size and TTL from config, 0 and 300,000 ms by default.
				// Only the NAS access object receives a cache and the company and unit codes.
				Cache cache = new ExpireCache(config.getUserCacheSize(),config.getCacheTTL());
				nas = new NasSAOImpl(getHttpService(),config.getCompanyCode(),config.getUnitCode(),cache);
			}
		}
		return nas;
	}
	
	private LuceneSAO getLuceneSAO() throws UMException {
		synchronized (luceneLock) {
			if (ObjectUtil.isNull(lucene)) {
				lucene = new LuceneSAOImpl(getHttpService());
			}
		}
		return lucene;
	}
	
	private OpenDSSAO getOpenDSSAO() throws UMException {
		synchronized (openDSLock) {
			if (ObjectUtil.isNull(openDS)) {
				openDS = new OpenDSSAOImpl(getHttpService());
			}
		}
		return openDS;
	}
	
	private AdminSAO getAdminSAO() throws UMException {
		synchronized (adminLock) {
			if (ObjectUtil.isNull(admin)) {
				admin = new AdminSAOImpl(getHttpService());
			}
		}
		return admin;
	}
	
	private SelfServiceSAO getSelfServiceSAO() throws UMException{
		synchronized(selfServiceSAOLock){
			if(ObjectUtil.isNull(selfServiceSAO)){
				selfServiceSAO = new SelfServiceSAOImpl(getHttpService());
			}
		}
		return selfServiceSAO;
	}
	
	/**
	 * 获取UMUserService服务接口,通过UMUserService接口可以查询用户信息
	 * 
	 * @return UMUserService 用户查询服务
	 */
	public UMUserService getUMUserService() throws UMException {
		synchronized (userServiceLock) {
			if (ObjectUtil.isNull(userService)) {
				// Building the user service can create the Lucene, NAS and OpenDS access objects
				// and the HTTP service while holding userServiceLock. This nesting is why the lock
				// order must be kept.
				userService = new UMUserServiceImpl(getLuceneSAO(),getNasSAO(),getOpenDSSAO());
			}
		}
		return userService;
	}
	
	/**
	 * 获取UMAttributeService服务接口,可以查询用户云平台的属性信息
	 * 
	 * @return UMAttributeService 用户属性服务
	 */
	public UMAttributeService getUMAttributeService() throws UMException {
		synchronized (attrServiceLock) {
			if (ObjectUtil.isNull(attrService)) {
				// Uses the same OpenDS access object as the user service, whichever of the two is
				// built first.
				attrService = new UMAttributeServiceImpl(getOpenDSSAO());
			}
		}
		return attrService;
	}
	
	/**
	 * 获取UM-Admin服务接口
	 * 
	 * @return UMAdminService UM-Admin服务
	 */
	public UMAdminService getUMAdminService() throws UMException {
		synchronized (adminServiceLock) {
			if (ObjectUtil.isNull(adminService)) {
				adminService = new UMAdminServiceImpl(getAdminSAO());
			}
		}
		return adminService;
	}
	
	/**
	 * 获取自服务接口
	 * 
	 * @return UMSelfService 自服务
	 */
	public UMSelfService getUMSelfService() throws UMException {
		synchronized (selfServiceLock) {
			if (ObjectUtil.isNull(selfService)) {
				selfService = new UMSelfServiceImpl(getSelfServiceSAO());
			}
		}
		return selfService;
	}
}
