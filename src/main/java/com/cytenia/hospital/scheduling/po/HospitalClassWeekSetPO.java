/*
 * Holds a row with an ID, a ClassSetId, an EmpId, a sort value, a remark, a domainId and seven
 * Long values, one per weekday. Every accessor stores or returns its field unchanged, so null,
 * zero and negative values are all accepted, and nothing ties ClassSetId to an existing record.
 */
package com.cytenia.hospital.scheduling.po;

public class HospitalClassWeekSetPO  implements java.io.Serializable
{
	private Long ID;
	private Long ClassSetId;
	private Long EmpId;
	/**
	 * Each weekday field is a nullable Long, so unboxing an unset day into a primitive long throws
	 * NullPointerException.
	 */
	private Long FridaySet;
	private Long MondaySet;
	private String remark;
	private Long SaturdaySet;
	/**
	 * sort is only a stored number; this class orders nothing by it, so any ordering must be
	 * applied by the code that reads it.
	 */
	private Long sort;
	private Long SundaySet;
	private Long ThursdaySet;
	private Long TuesdaySet;
	private Long WednesdaySet;
	private Long domainId;
	public Long getClassSetId()
	{
		return ClassSetId;
	}
    public Long getDomainId()
	{
		return domainId;
	}
	public Long getEmpId()
	{
		return EmpId;
	}
	public Long getFridaySet()
	{
		return FridaySet;
	}
	public Long getID()
	{
		return ID;
	}
	public Long getMondaySet()
	{
		return MondaySet;
	}
	public String getRemark()
	{
		return remark;
	}
	public Long getSaturdaySet()
	{
		return SaturdaySet;
	}
	public Long getSort()
	{
		return sort;
	}
	public Long getSundaySet()
	{
		return SundaySet;
	}
	public Long getThursdaySet()
	{
		return ThursdaySet;
	}
	public Long getTuesdaySet()
	{
		return TuesdaySet;
	}
	public Long getWednesdaySet()
	{
		return WednesdaySet;
	}
	public void setClassSetId(Long classSetId)
	{
		ClassSetId = classSetId;
	}
    public void setDomainId(Long domainId)
	{
		this.domainId = domainId;
	}
	public void setEmpId(Long empId)
	{
		EmpId = empId;
	}
	public void setFridaySet(Long fridaySet)
	{
		FridaySet = fridaySet;
	}
	public void setID(Long iD)
	{
		ID = iD;
	}
	public void setMondaySet(Long mondaySet)
	{
		MondaySet = mondaySet;
	}
	public void setRemark(String remark)
	{
		this.remark = remark;
	}
	public void setSaturdaySet(Long saturdaySet)
	{
		SaturdaySet = saturdaySet;
	}
	public void setSort(Long sort)
	{
		this.sort = sort;
	}
	public void setSundaySet(Long sundaySet)
	{
		SundaySet = sundaySet;
	}
	public void setThursdaySet(Long thursdaySet)
	{
		ThursdaySet = thursdaySet;
	}
	public void setTuesdaySet(Long tuesdaySet)
	{
		TuesdaySet = tuesdaySet;
	}
	public void setWednesdaySet(Long wednesdaySet)
	{
		WednesdaySet = wednesdaySet;
	}
	
	
}
