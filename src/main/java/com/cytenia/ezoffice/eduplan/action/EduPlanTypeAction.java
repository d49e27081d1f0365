/*
 * Handles list, add, modify and delete requests for three kinds of EduPlanTypePO records, told
 * apart by typeSort 5, 6 and 7. execute reads actionType and option and hands the request to one
 * handler per kind. Each handler saves or deletes through the shared EduPlanTypeBD, puts lists and
 * flags in request attributes, and returns a forward name. Listing always goes through pageSplit,
 * 15 rows per page. Every save is preceded by a findRepN name check; a "rep" result blocks the
 * save and sets repFlag for the view.
 */
package com.cytenia.ezoffice.eduplan.action;

import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.eduplan.bd.EduPlanTypeBD;
import com.cytenia.ezoffice.eduplan.po.EduPlanTypePO;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EduPlanTypeAction extends Action{

	/**
	 * Created once with the action. Struts 1 shares one Action instance across requests, so all of
	 * them use this delegate at the same time.
	 */
	EduPlanTypeBD epbBD = new EduPlanTypeBD();
	
	public ActionForward execute(ActionMapping mapping, ActionForm form, 
			                           HttpServletRequest request, HttpServletResponse response){
		// Missing parameters become empty strings, so the trim/equalsIgnoreCase tests never hit
		// null. An actionType that matches none of the three names makes execute return null, and
		// no forward is followed.
		String actionType=request.getParameter("actionType")==null?"":request.getParameter("actionType");
		String option =request.getParameter("option")==null?"":request.getParameter("option");
		String skipPage =null;
		
		if(actionType.trim().equalsIgnoreCase("eduPlanWorkType")){
			skipPage = handleEduPlanWorkType(form,request,option,skipPage);
			return mapping.findForward(skipPage);
		}else if(actionType.trim().equalsIgnoreCase("eduPlanBranch")){
			skipPage = handleEduPlanBranch(form,request,option,skipPage);
			return mapping.findForward(skipPage);
		}else if(actionType.trim().equalsIgnoreCase("eduPlanVisitUser")){
			skipPage = handleEduPlanVisitUser(form,request,option,skipPage);
			return mapping.findForward(skipPage);
		}
		
		return null;
	}
	/**
	 * skipPage arrives as null and is overwritten at once. The list page name is kept only for del
	 * or an unknown option, where the type-5 list is reloaded after any deletion.
	 */
	public String  handleEduPlanWorkType(ActionForm form,HttpServletRequest request,String option,String skipPage){
		EduPlanTypePO powtPO =new EduPlanTypePO();
		skipPage="eduPlanWorkType";
		if(option.trim().equalsIgnoreCase("save")){
			skipPage="eduPlanWorkTypeAdd";
			powtPO.setTypeName(request.getParameter("WorkTypeName"));
			powtPO.setTypeSort("5");
			// The name counts as taken only when findRep5 returns exactly "rep"; then nothing is
			// saved and repFlag=rep is passed to the add page.
			if(!epbBD.findRep5(request.getParameter("WorkTypeName")).equals("rep")){//数据库中是否有重复项
			   epbBD.saveEduPlanWorkType(powtPO);
			}else{request.setAttribute("repFlag","rep");}
		}else if(option.trim().equalsIgnoreCase("mod")){
			skipPage="eduPlanWorkTypeModi";
			// Loads the existing record by id and takes the first element, so an id with no match
			// fails here. typeSort is set to 5 again before saving.
			powtPO=(EduPlanTypePO)epbBD.findEduPlanWorkType(request.getParameter("id")).get(0);
			powtPO.setTypeName(request.getParameter("WorkTypeName"));
			powtPO.setTypeSort("5");
			if(!epbBD.findRep5(request.getParameter("WorkTypeName")).equals("rep")){
			   epbBD.saveEduPlanWorkType(powtPO);
			}else{request.setAttribute("repFlag","rep");}
		}else if(option.trim().equalsIgnoreCase("del")){
			// Both branches pass an array of ids: a single id is repacked from getParameter, while
			// several are passed as given, e.g. id=3&id=8 deletes both.
			if(request.getParameterValues("id").length==1){
				String temp[]={request.getParameter("id")};
				epbBD.delEduPlanWorkType(temp);
			}else{
				epbBD.delEduPlanWorkType(request.getParameterValues("id"));
			}
			request.setAttribute("eduPlanWorkTypeList",pageSplit(request,"ept","com.cytenia.ezoffice.eduplan.po.EduPlanTypePO ept"
			          ,"where ept.typeSort=5 order by ept.typeId desc"));
		}else{
			request.setAttribute("eduPlanWorkTypeList",pageSplit(request,"ept","com.cytenia.ezoffice.eduplan.po.EduPlanTypePO ept"
			          ,"where ept.typeSort=5 order by ept.typeId desc"));
		}
		request.setAttribute("actionType","eduPlanWorkType");
		request.setAttribute("pageParameters","actionType");
		return skipPage;
	}
	/**
	 * Follows the work-type pattern for typeSort 6, with two differences. Each record also stores
	 * a comma-joined khbmSort taken from bm2. The add and modify pages also receive orgList from
	 * findOrg(null).
	 */
	public String  handleEduPlanBranch(ActionForm form,HttpServletRequest request,String option,String skipPage){
	    EduPlanTypePO epbPO = new EduPlanTypePO();
	    skipPage="eduPlanBranch";
		if(option.trim().equalsIgnoreCase("save")){
			// A save happens only when bm2 is present; without it the add page is just shown with
			// the organization list.
			if(request.getParameter("bm2")!=null){
			  epbPO.setTypeName(request.getParameter("add_mc"));
			  epbPO.setTypeSort("6");		
			  epbPO.setKhbmSort(request.getParameter("bm2"));
			  if(!epbBD.findRep6(request.getParameter("add_mc")).equals("rep")){
				   epbBD.saveEduPlanBranch(epbPO);
				}else{request.setAttribute("repFlag","rep");}
			}
			if(request.getParameter("bm1")!=null){
				String ary[]=request.getParameter("bm1").split(",");
				List list=new ArrayList();
				for(int i=0;i<ary.length;i++){
					OrganizationVO ovo=new OrganizationVO();
					ovo.setOrgName(ary[i]);
					list.add(ovo);
				}
			    request.setAttribute("orgList",epbBD.findOrg(null));
			}else{
				request.setAttribute("orgList",epbBD.findOrg(null));
			}
			skipPage="eduPlanBranchAdd";
		}else if(option.trim().equalsIgnoreCase("mod")){
				skipPage="eduPlanBranchModi";
				String flag=request.getParameter("flag");
				epbPO=(EduPlanTypePO)epbBD.findEduPlanBranch(request.getParameter("id")).get(0);
				// flag=1 is the loading step of an edit. The stored khbmSort, e.g. "a,b", is split
				// into the list [a, b] as bmhave, id and name are exposed, and nothing is saved.
				// Any other flag applies add_mc and bm2 and saves.
				if(flag!=null&&flag.equals("1")&&epbPO.getKhbmSort()!=null){
					String[] arry=epbPO.getKhbmSort().split(",");
					List list=new ArrayList();
					for(int i=0;i<arry.length;i++){
						list.add(arry[i]);
					}
					request.setAttribute("bmhave",list);
					request.setAttribute("id",epbPO.getTypeId());
					request.setAttribute("name",epbPO.getTypeName());
				}else{
					epbPO.setTypeName(request.getParameter("add_mc"));
					epbPO.setKhbmSort(request.getParameter("bm2"));
					
					boolean f=true;
					if(epbBD.findRep6(request.getParameter("add_mc")).equals("rep")){f=false;}
					// change=1 overrides a "rep" result from findRep6, so the record is saved even
					// when the name check reports a duplicate.
					if(request.getParameter("change")!=null&&request.getParameter("change").equals("1")){f=true;}
						if(f){
								 epbBD.saveEduPlanBranch(epbPO);
						}else{request.setAttribute("repFlag","rep");}
				}
				
				if(request.getParameter("bm1")!=null){
					String ary[]=request.getParameter("bm1").split(",");
					List list=new ArrayList();
					for(int i=0;i<ary.length;i++){
						OrganizationVO ovo=new OrganizationVO();
						ovo.setOrgName(ary[i]);
						list.add(ovo);
					}
				    request.setAttribute("orgList",epbBD.findOrg(null));
				}else{
					request.setAttribute("orgList",epbBD.findOrg(null));
				}
		}else if(option.trim().equalsIgnoreCase("del")){
			if(request.getParameterValues("id").length==1){
				String temp[]={request.getParameter("id")};
				epbBD.delEduPlanBranch(temp);
			}else{
				epbBD.delEduPlanBranch(request.getParameterValues("id"));
			}
			request.setAttribute("eduPlanBranchList",pageSplit(request,"ept","com.cytenia.ezoffice.eduplan.po.EduPlanTypePO ept"
			          ,"where ept.typeSort=6 order by ept.typeId desc"));
		}else{
			request.setAttribute("eduPlanBranchList",pageSplit(request,"ept","com.cytenia.ezoffice.eduplan.po.EduPlanTypePO ept"
			          ,"where ept.typeSort=6 order by ept.typeId desc"));
		}
		request.setAttribute("actionType","eduPlanBranch");
		request.setAttribute("pageParameters","actionType");
		return skipPage;
	}
	
	/**
	 * Same pattern for typeSort 7, with the name taken from VisitUserName. On mod only the name
	 * changes and the stored typeSort is kept.
	 */
	public String  handleEduPlanVisitUser(ActionForm form,HttpServletRequest request,String option,String skipPage){
		EduPlanTypePO epvuPO = new EduPlanTypePO();
		skipPage="eduPlanVisitUser";
		if(option.trim().equalsIgnoreCase("save")){
		    epvuPO.setTypeName(request.getParameter("VisitUserName"));
			epvuPO.setTypeSort("7");
			if(!epbBD.findRep7(request.getParameter("VisitUserName")).equals("rep")){
								epbBD.saveEduPlanVisitUser(epvuPO);
							}else{request.setAttribute("repFlag","rep");}
			skipPage="eduPlanVisitUserAdd";
		}else if(option.trim().equalsIgnoreCase("mod")){
			skipPage="eduPlanVisitUserModi";
			epvuPO=(EduPlanTypePO)epbBD.findEduPlanVisitUser(request.getParameter("id")).get(0);
			epvuPO.setTypeName(request.getParameter("VisitUserName"));		
			if(!epbBD.findRep7(request.getParameter("VisitUserName")).equals("rep")){
							epbBD.saveEduPlanVisitUser(epvuPO);
						}else{request.setAttribute("repFlag","rep");}
		}else if(option.trim().equalsIgnoreCase("del")){
			if(request.getParameterValues("id").length==1){
				String temp[]={request.getParameter("id")};
				epbBD.delEduPlanVisitUser(temp);
			}else{
				epbBD.delEduPlanVisitUser(request.getParameterValues("id"));
			}
			request.setAttribute("eduPlanVisitUserList",pageSplit(request,"ept","com.cytenia.ezoffice.eduplan.po.EduPlanTypePO ept"
			          ,"where ept.typeSort=7 order by ept.typeId desc"));
		}else{
			request.setAttribute("eduPlanVisitUserList",pageSplit(request,"ept","com.cytenia.ezoffice.eduplan.po.EduPlanTypePO ept"
			          ,"where ept.typeSort=7 order by ept.typeId desc"));
		}
		request.setAttribute("actionType","eduPlanVisitUser");
		request.setAttribute("pageParameters","actionType");
		return skipPage;
	}
	/*** 分页
   *@param viewSQL  select 中的语句
   *@param fromSQL 查询表
   *@param whereSQL 查询条件语句
   *@return 列表内容
  */
 public List pageSplit(HttpServletRequest request,
                       String viewSQL, String fromSQL,
                       String whereSQL){
  // offset is a row index, not a page number. With 15 rows per page, pager.offset=30 gives page
  // 30/15+1 = 3, and 29 gives page 2 by integer division. A non-numeric offset makes parseInt
  // throw NumberFormatException.
  int PAGE_SIZE = 15;
  int offset = 0;
  if(request.getParameter("pager.offset")!=null){//获取列表当前的页码
   offset = Integer.parseInt(request.getParameter("pager.offset"));
  }
  int currentPage = offset / PAGE_SIZE + 1;
  // Callers pass the selected alias "ept", the EduPlanTypePO class name with that alias, and a
  // filter plus ordering such as "where ept.typeSort=5 order by ept.typeId desc".
  Page page = new Page(viewSQL, fromSQL, whereSQL);
  page.setPageSize(PAGE_SIZE);//设置每页显示数量
  page.setcurrentPage(currentPage);//设置当前显示的页码
  java.util.List list = page.getResultList();//结果集
  // The total count, page size and current page go into request attributes as strings; only the
  // rows of the current page are returned.
  String recordCount = String.valueOf(page.getRecordCount());//记录总数
  //返回记录总数
  request.setAttribute("recordCount",recordCount);
  request.setAttribute("maxPageItems",String.valueOf(PAGE_SIZE));
  request.setAttribute("currentPage",String.valueOf(currentPage));

  return list;
 }
 
	

}
