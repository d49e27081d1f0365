/*
 * Delegates every category operation to a new ClassEJBBean created inside each call and hands back
 * whatever the bean returns, so the class holds no state and needs no call order. Default values
 * set before each call are overwritten by the bean's result. Any exception from the bean reaches
 * the caller unchanged. Save and update pass the extra sort id and radio button strings through
 * untouched, leaving their meaning to the bean.
 */
package com.cytenia.ezoffice.zhidao.bd;

import com.cytenia.ezoffice.zhidao.ejb.ClassEJBBean;
import com.cytenia.ezoffice.zhidao.po.ClassPO;

import java.util.ArrayList;
import java.util.List;

public class ClassBD {

    /**
     * 保存分类表信息
     * @param po
     * @return
     * @throws Exception
     */
    public Long save(ClassPO po, String classSortId, String radiobutton) throws Exception {
        // This zero is only a placeholder; the bean's return value, even null, replaces it before
        // the method returns.
        Long result = Long.valueOf("0");
        ClassEJBBean classEjbBean = new ClassEJBBean();
        result = classEjbBean.save(po, classSortId, radiobutton);
        return result;
    }
    /**
     * 加载分类表信息
     * @param id
     * @return
     * @throws Exception
     */
    public ClassPO load(Long id) throws Exception {
        ClassPO po = new ClassPO();
        ClassEJBBean classEjbBean = new ClassEJBBean();
        po = classEjbBean.load(id);
        return po;
    }

    /**
     * 更新分类表信息
     * @param po
     * @return
     * @throws Exception
     */
    public boolean update(ClassPO po, String classSortId, String radiobutton) throws Exception {
        boolean ret = true;
        ClassEJBBean classEjbBean = new ClassEJBBean();
        // The true default is overwritten, so the result reports exactly what the bean returned
        // for the update.
        ret = classEjbBean.update(po, classSortId, radiobutton);
        return ret;
    }

    /**
     * 批量删除分类
     * @param ids
     * @param domainId
     * @return
     * @throws Exception
     */
    public String deleteClass(String ids, String domainId) throws Exception {
        String flag = "0";
        ClassEJBBean classEjbBean = new ClassEJBBean();
        // The ids arrive as a single string and go to the bean with the domain id unchanged; the
        // returned flag string comes straight from the bean.
        flag = classEjbBean.deleteClass(ids, domainId);
        return flag;
    }
    
    /**
     * 获取顺序号
     * @return
     * @throws Exception
     */
    public String[] getNewSortClass(String classId) throws Exception {
    	// The two-element empty array is replaced by the bean's array, so the caller sees the
    	// bean's length and contents, not these defaults.
    	String result[] = {"", ""};
        ClassEJBBean classEjbBean = new ClassEJBBean();
        result = classEjbBean.getNewSortClass(classId);
        return result;
    }
    
    /**
     * 获取所有分类信息
     * @return
     * @throws Exception
     */
    public List getClassList() throws Exception {
        List classList = new ArrayList();
        ClassEJBBean classEjbBean = new ClassEJBBean();
        classList = classEjbBean.getClassList();
        return classList;
    }
    
  //显示树结构的菜单LEVEL
    //获取根节点
    public List getClassListForLevel(String  level) throws Exception{
    	List classList = new ArrayList();
        ClassEJBBean classEjbBean = new ClassEJBBean();
        // The level string is passed through as given; this class neither parses nor validates it.
        classList = classEjbBean.getClassListForLevel(level);
    	return classList;
    }
    //显示树结构的菜单LEVEL
    //获取根节点下的子节点
    public List getClassListForModify(String  classId,String classLevel) throws Exception{
    	List classList = new ArrayList();
        ClassEJBBean classEjbBean = new ClassEJBBean();
        classList = classEjbBean.getClassListForModify(classId, classLevel);
    	return classList;
    }
    //根据父节点获取分类
    public List getClassListByParentId(String  parentId) throws Exception{
    	List classList = new ArrayList();
        ClassEJBBean classEjbBean = new ClassEJBBean();
        classList = classEjbBean.getClassListByParentId( parentId);
    	return classList;
    }
   
    /**
     * 判断分类名称是否重复
     * @param className
     * @return
     * @throws Exception
     */
    public boolean validateClassName(String className,String type,String classId)
    throws Exception{
    	
    	boolean flag = false;
    	
    	ClassEJBBean classEjbBean = new ClassEJBBean();
    	
    	// The true or false answer is taken from the bean as is; the false default is never
    	// returned on its own.
    	flag = classEjbBean.validateClassName(className, type, classId);
    	
    	return flag;
    }
}
