/*
 * Supplies the shared state and checks that concrete field renderers use when they write one form
 * field. Tag attributes arrive through the setters, and getName, getId, getStyle and getStyleClass
 * fill in fallbacks where an attribute is missing. canEdit and isHidden look on the value stack
 * first and then on the current servlet request, which they reach through ServletActionContext, so
 * they only work while a request is being handled.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.components.Component;

/**
 * The renderer of one field of a custom document form (FieldServiceFactory hands one out per field
 * name): the tag's attributes (field, name, id, list, style, styleClass, value), the field's value
 * on the value stack, and what the current step of the flow allows: editing where the step's
 * modifiable fields ($name$ in noWriteField or p_wf_cur_ModifyField) name it, hiding where its
 * concealed fields (p_wf_concealField) do.
 */
public abstract class FieldService extends Component {
	private String field;
	private String name;
	private String id;
	private String list;
	private String style;
	private String styleClass;
	private Object value;

	public FieldService(ValueStack stack) {
		super(stack);
	}

	/** The value attribute, else the field's value on the value stack; "" where neither holds one. */
	protected Object getFieldValue() {
		// An explicit value attribute wins, even an empty string; otherwise the field attribute is
		// evaluated as a value-stack expression.
		Object v = value != null ? value : getStack().findValue(field);
		return v == null ? "" : v;
	}

	/** The value as the page shows it, HTML-escaped. */
	protected String getFieldStringValue() {
		return StringEscapeUtils.escapeHtml4(String.valueOf(getFieldValue()));
	}

	/** 1 the field may be edited, 0 it may only be read, 2 the step names no modifiable fields. */
	protected int canEdit() {
		// A request parameter isEdit=1 makes every field editable before any step list is read.
		if ("1".equals(ServletActionContext.getRequest().getParameter("isEdit"))) {
			return 1;
		}
		String noWriteField = (String) getStack().findValue("noWriteField");
		if (noWriteField == null) {
			noWriteField = (String) ServletActionContext.getRequest().getAttribute("p_wf_cur_ModifyField");
		}
		if (noWriteField == null) {
			return 2;
		}
		// Markers are matched together with their dollar signs, so field a is not found inside
		// $ab$. For noWriteField "$title$$date$", field date gives 1 and field body gives 0.
		return noWriteField.indexOf("$" + getField() + "$") < 0 ? 0 : 1;
	}

	/** Whether the step conceals the field. */
	protected boolean isHidden() {
		String concealField = (String) getStack().findValue("p_wf_concealField");
		if (concealField == null) {
			concealField = (String) ServletActionContext.getRequest().getAttribute("p_wf_concealField");
		}
		return concealField != null && concealField.indexOf("$" + getField() + "$") >= 0;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getName() {
		// name falls back to field, and id falls back to name, so a tag with only field="title"
		// gets both name and id "title".
		return name == null ? field : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id == null ? getName() : id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}

	public String getStyle() {
		return style == null ? "" : style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getStyleClass() {
		return styleClass == null ? "" : styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
