/*
 * Holds one activity's name, id, three integer codes, position and size as a mutable, serializable
 * bean. It can also hold an optional link to another instance of the same type.
 */
package com.cytenia.ezoffice.workflow.vo;

import java.io.Serializable;

/**
 * Fields are private and reached only through plain accessors, and no setter checks its argument,
 * so negative coordinates or sizes are stored exactly as given.
 */
public class ActivityDesingerVO implements Serializable {

	  private String name;
	  private long id;
	  /**
	   * Kept as a bare int; this class gives no meaning or allowed range to it, nor to the class
	   * and type codes.
	   */
	  private int activityBeginEnd;
	  private int activityClass;
	  private int activityType;
	  private long xCoordinate;
	  private long yCoordinate;
	  private long width;
	  private long height;
	  /**
	   * Stays null until setSourceVO is called. Java serialization of an instance also writes the
	   * instance it points to, and so on along the chain.
	   */
	  private ActivityDesingerVO sourceVO = null;

	  public long getId() {
	    return this.id;
	  }

	  public String getName() {
	    return this.name;
	  }

	  public void setActivityBeginEnd(int activityBeginEnd) {
	    this.activityBeginEnd = activityBeginEnd;
	  }

	  public void setId(long id) {
	    this.id = id;
	  }

	  public void setName(String name)
	  {
	    this.name = name;
	  }

	  public void setXCoordinate(long xCoordinate) {
	    this.xCoordinate = xCoordinate;
	  }

	  public void setHeight(long height) {
	    this.height = height;
	  }

	  public void setWidth(long width) {
	    this.width = width;
	  }

	  public void setYCoordinate(long yCoordinate) {
	    this.yCoordinate = yCoordinate;
	  }

	  public void setActivityClass(int activityClass) {
	    this.activityClass = activityClass;
	  }

	  public void setActivityType(int activityType) {
	    this.activityType = activityType;
	  }

	  public int getActivityBeginEnd() {
	    return this.activityBeginEnd;
	  }

	  public long getXCoordinate() {
	    return this.xCoordinate;
	  }

	  public long getHeight() {
	    return this.height;
	  }

	  public long getWidth() {
	    return this.width;
	  }

	  public long getYCoordinate() {
	    return this.yCoordinate;
	  }

	  public int getActivityClass() {
	    return this.activityClass;
	  }

	  public int getActivityType() {
	    return this.activityType;
	  }

	  public ActivityDesingerVO getSourceVO() {
	    return this.sourceVO;
	  }

	  /**
	   * Accepts null, which clears the link again.
	   */
	  public void setSourceVO(ActivityDesingerVO sourceVO) {
	    this.sourceVO = sourceVO;
	  }

}
