<%-- The page of a document being edited on a custom form: GovCustomAction fills in the hidden fields, the bookmarks of the body, the length checks and the form. --%>
<govHiddenField>
<setGovBookMarks>
<govBookMarksHidden>
<govCheckLength>
<govContent>
