/*
 * A process-wide keyed object store with one eagerly created instance. RegistryUtil keeps the
 * HiveMind registry in it under "RegistryService", and the static lookups fetch services from that
 * registry. A lookup that throws triggers one registry reload and one retry.
 */
package com.cytenia.component.extds;

import java.util.Hashtable;
import java.util.List;

import org.apache.hivemind.Registry;

/**
 * <p>数据源管理</p>
 * 
 */
public class GlobalObject {
	/**
	 * Hashtable synchronizes each call and rejects null keys or values.
	 */
	private Hashtable objs;
	private static GlobalObject instance = new GlobalObject();

	private GlobalObject() {
		this.objs = new Hashtable();
	}

	public static GlobalObject getInstance() {
		return instance;
	}

	public Object getObject(String fileId) {
		return this.objs.get(fileId);
	}

	public void putObject(String fileId, Object obj) {
		this.objs.put(fileId, obj);
	}

	public void removeObject(String fileId) {
		this.objs.remove(fileId);
	}

	public void clearRecord() {
		this.objs.clear();
	}

	public static Object getService(String module, String serviceid, Class clazz)
	{
		try{
			Registry registry = (Registry) getInstance().getObject("RegistryService");
			return registry.getService(module+"."+serviceid, clazz);
		}catch(Exception e){
			// If the registry entry is absent, the cast yields null and the lookup throws, which
			// lands here. After the reload the call is repeated once, and its exception propagates
			// to the caller.
			new RegistryUtil().reload();
			Registry registry = (Registry) getInstance().getObject("RegistryService");
			return registry.getService(module+"."+serviceid, clazz);
		}
	}
	
	public static Object getServiceByFullname(String fullname, Class clazz)
	{
		try{
			Registry registry = (Registry) getInstance().getObject("RegistryService");
			// fullname is the module id and service id joined by a dot, the same form getService
			// builds.
			return registry.getService(fullname, clazz);
		}catch(Exception e){
			new RegistryUtil().reload();
			Registry registry = (Registry) getInstance().getObject("RegistryService");
			return registry.getService(fullname, clazz);
		}
	}
	
	public static List getServiceIds(Class clazz)
	{
		try{
			Registry registry = (Registry) getInstance().getObject("RegistryService");
			return registry.getServiceIds(clazz);
		}catch(Exception e){
			new RegistryUtil().reload();
			Registry registry = (Registry) getInstance().getObject("RegistryService");
			return registry.getServiceIds(clazz);
		}
	}
	
}
