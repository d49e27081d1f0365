<%-- The page of a new document on a custom form: GovCustomAction fills in the hidden fields, the length checks and the form. --%>
<govHiddenField>
<govCheckLength>
<govContent>
