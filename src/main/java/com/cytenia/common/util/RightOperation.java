/*
 * Answers permission questions for a user by querying role-right scopes through Hibernate.
 * hasRight counts matching RightScopeVO rows, opening and closing its own session on each call.
 * setValueObjectRight loads the user's "维护" scope into instance fields through setRightScope, then
 * setMaintenanceRight compares that scope with the record's creator and department. That path uses
 * the session field without opening it, so a session must already be open.
 */
package com.cytenia.common.util;

import com.cytenia.common.appInterface.CreatedInterface;
import com.cytenia.common.appInterface.RightInterface;
import com.cytenia.common.hibernate.HibernateBase;

import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

public class RightOperation extends HibernateBase {

	/**
	 * These scope fields are filled by setRightScope from the first matching row and read by
	 * setMaintenanceRight and setSeeRight, so an instance holds one scope at a time.
	 */
	private String rightScopeScope;
	private String userId;
	private String rightType;
	private String rightName;
	private String rightScopeType;

	/**
	 * Counts scopes linking employee userId to a right of this type. A count of 3 gives TRUE, 0
	 * gives FALSE, and a HibernateException is printed and gives FALSE.
	 */
	public Boolean hasRight(Long userId, String rightType) throws HibernateException {
		Boolean result= new Boolean(false);
		try {
				begin();
				Query query = session.createQuery("select count(aaa.rightScopeId) from com.cytenia.org.vo.rolemanager.RightScopeVO aaa join aaa.employee bbb join aaa.right ccc "
								+ "where bbb.empId = " + userId +" and ccc.rightType = :rightType");
				query.setString("rightType", rightType);
				// A count query without grouping yields exactly one row, so next() is called
				// without hasNext().
				int count=((Integer)query.iterate().next()).intValue();
				if (count>0){
					result=Boolean.TRUE;
				}

		} catch (HibernateException ex) {
			System.out.println("select rightType:"+rightType+" Exception:"+ex.getMessage());
		}finally {
			// The session is closed and cleared on every call so the next begin() opens a new one.
			// Returning inside finally discards any exception thrown here.
			session.close();
			session= null;
			transaction = null;
			return result;
		}
	}

	/**
	 * Same as the two-argument form but also requires the right's name, e.g. "维护".
	 */
	public Boolean hasRight(Long userId, String rightType, String rightName) throws HibernateException {
		Boolean result= new Boolean(false);
		try {
				begin();
				Query query = session.createQuery("select count(aaa.rightScopeId) from com.cytenia.org.vo.rolemanager.RightScopeVO aaa join aaa.employee bbb join aaa.right ccc "
								+ "where bbb.empId = " + userId +" and ccc.rightType = :rightType and ccc.rightName = :rightName");
				query.setString("rightType", rightType);
				query.setString("rightName", rightName);
				int count=((Integer)query.iterate().next()).intValue();
				if (count>0){
					result=Boolean.TRUE;
				}
		} catch (HibernateException ex) {
			System.out.println("select rightType:"+rightType+";rightName:"+rightName+" Exception:"+ex.getMessage());
		} finally {
			session.close();
			session= null;
			transaction = null;
			return result;
		}
	}

	//设置维护权限
	private void setMaintenanceRight(Long orgId, CreatedInterface po, RightInterface vo)
        throws HibernateException {
        // Only ever sets TRUE, so the caller must reset the flag first. An unmatched type or
        // condition leaves it as it was, and a null rightScopeType throws here.
        if (rightScopeType.equals("0")) {
            //全部数据
            vo.setMaintenance(Boolean.TRUE);
        } else {
        	// userId is the String copied from the scope row, so for example "42" matches a
        	// createdEmp of 42.
        	if (rightScopeType.equals("1")) {
                //个人数据
                if (po.getCreatedEmp().equals(new Long(userId))) {
                    vo.setMaintenance(Boolean.TRUE);
                }
            } else {
            	if (rightScopeType.equals("2")) {
                    //个人部门
                    if (orgId.equals(po.getCreatedOrg())) {
                        vo.setMaintenance(Boolean.TRUE);
                    }
                } else {
                	if (rightScopeType.equals("3")) {
                        //部门及下属部门,需要再次查询部门的所有下属部门（以$号隔开）
                        Query query = session.createQuery(
                                        "select org.orgId from com.cytenia.org.vo.organizationmanager.OraganizationVO org"
                                        +" where org.orgIdString like '%$" + orgId + "$%'");
                        // Selects every org whose orgIdString contains $orgId$. Per the
                        // comment above, these are the current user's department and its subordinates.
                        // The right applies when the creating department is among them.
                        List list = query.list();
                        Iterator iterator = list.iterator();
                        Long orgid = null;
                        while ( null!=iterator && iterator.hasNext() ) {
                        	orgid = (Long) iterator.next();
                            if (orgid.equals(po.getCreatedOrg())) {
                                vo.setMaintenance(Boolean.TRUE);
                                return;
                            }
                        }
                    } else {
                    	// Department ids are wrapped in asterisks, so creating org 12 matches when
                    	// "*12*" occurs, e.g. in "*5*12*". The markers keep 12 from matching 112.
                    	if (rightScopeType.equals("4")) {
                            //指定部门
                            if (rightScopeScope != null
                                    && rightScopeScope.indexOf("*" + po.getCreatedOrg() + "*") >= 0) {
								vo.setMaintenance(Boolean.TRUE);
							}
                        }
                    }
                }
            }
        }
    }

	/**
	 * Copies the first scope row for the user, right type and name into the fields and returns
	 * true. With no row the fields keep their previous values and false is returned; exceptions
	 * are printed and give false.
	 */
	private boolean setRightScope(Long userId, String rightType, String rightName) {
		boolean result = false;
		try {
				Query query = session.createQuery("select bbb.empId,ccc.rightType,ccc.rightName,aaa.rightScopeType,aaa.rightScopeScope from com.cytenia.org.vo.rolemanager.RightScopeVO aaa join aaa.employee bbb join aaa.right ccc "
								+ "where bbb.empId = " + userId +" and ccc.rightType = :rightType and ccc.rightName = :rightName");
				query.setString("rightType", rightType);
				query.setString("rightName", rightName);
				List  list = query.list();
				if (list.iterator().hasNext()) {
					// The row is an Object[] in select order: empId, rightType, rightName,
					// rightScopeType, rightScopeScope.
					Object o []= (Object[])list.get(0);
					System.out.println("length"+o.length);
					for (int i=0;i<o.length;i++){
						System.out.println("o["+i+"]="+o[i]);
					}
					//将此项数据设置到本地变量中
					if (null!=o[0]) {
						this.userId=o[0].toString();
					}
					if (null!=o[1]) {
						this.rightType = o[1].toString();
					}
					if (null!=o[2]) {
						this.rightName= o[2].toString();
					}
					// Unlike the first three fields, both scope fields are cleared on null, so a
					// previous row's scope is not reused.
					if (null!=o[3]) {
						this.rightScopeType= o[3].toString();
					} else {
						this.rightScopeType = null;
					}
					if (null!=o[4]) {
						this.rightScopeScope= o[4].toString();
					} else {
						this.rightScopeScope = null;
					}
					result=true;
				}
		} catch (Exception ex) {
			System.out.println("get RightScope Exception:"+ex.getMessage());
			ex.printStackTrace();
		} finally {
			return result;
		}
	}

	//设置查询权限
	private void setSeeRight(Long orgId, CreatedInterface po, RightInterface vo)
        throws HibernateException {
        // Applies the same scope rules as setMaintenanceRight, but sets the see flag.
        if (rightScopeType.equals("0")) {
            //全部数据
            vo.setSee(Boolean.TRUE);
        } else {
        	if (rightScopeType.equals("1")) {
                //个人数据
                if (po.getCreatedEmp().equals(new Long(userId))) {
                    vo.setSee(Boolean.TRUE);
                }
            } else {
            	if (rightScopeType.equals("2")) {
                    //个人部门
                    if (orgId.equals(po.getCreatedOrg())) {
                        vo.setSee(Boolean.TRUE);
                    }
                } else {
                	if (rightScopeType.equals("3")) {
                        //部门及下属部门,需要再次查询部门的所有下属部门（以$号隔开）
                        Query query = session.createQuery(
                                        "select org.orgId from com.cytenia.org.vo.organizationmanager.OraganizationVO org"
                                        +" where org.orgIdString like '%$" + orgId + "$%'");
                        List list = query.list();
                        Iterator iterator = list.iterator();
                        Long orgid = null;
                        while ( null!=iterator && iterator.hasNext() ) {
                        	orgid = (Long) iterator.next();
                            if (orgid.equals(po.getCreatedOrg())) {
                            	vo.setSee(Boolean.TRUE);
                                return;
                            }
                        }
                    } else {
                    	if (rightScopeType.equals("4")) {
                            //指定部门
                            if (rightScopeScope != null
                                    && rightScopeScope.indexOf("*" + po.getCreatedOrg() + "*") >= 0) {
								vo.setSee(Boolean.TRUE);
							}
                        }
                    }
                }
            }
        }
    }

	//设置vo的维护权限,仅在vo已有查看权限时才按权限范围设置
	//userId为当前用户的id.orgId为当前用户所在的部门id
	//po的创建人员Id和创建部门id为数据在数据库中的创建人员Id和创建部门id
    public void setValueObjectRight(Long userId,Long orgId, String rightType, CreatedInterface po, RightInterface vo)
            throws HibernateException {
        // Starts FALSE because setMaintenanceRight only sets TRUE. The flag stays FALSE when the
        // user has no maintenance scope or the record is not visible.
        vo.setMaintenance(Boolean.FALSE);
        boolean maintenanceRight = setRightScope(userId, rightType, "维护");
        // vo.getSee() must be non-null here. For example, a visible record created in orgId
        // becomes maintainable under scope type 2.
        if (maintenanceRight && vo.getSee().equals(Boolean.TRUE)) {
			setMaintenanceRight( orgId, po, vo);
		}
    }

}
