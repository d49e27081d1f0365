<%-- The print page of a document on a custom form: GovCustomAction fills in the form. --%>
<govContent>
