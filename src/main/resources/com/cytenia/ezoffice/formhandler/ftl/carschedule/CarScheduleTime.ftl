<#-- A car request's time of use (UI999 field "carschedule.CarScheduleTime"): the first and last day and the
     hours, posted as destineDate, edestineDate, startHour, startMinutes, endHour, endMinutes, which
     CarScheduleWorkFlow reads; a saved request shows its first time record (dataMap.meetingTime). -->
<#assign d = dataMap!{}>
<#assign startDay = d.destineDate!"" endDay = startDay sh = "" sm = "" eh = "" em = "">
<#if d.meetingTime?? && d.meetingTime?size gt 0>
  <#assign t = d.meetingTime[0]>
  <#if t.startDate??><#assign startDay = t.startDate?string("yyyy-MM-dd")></#if>
  <#if t.endDate??><#assign endDay = t.endDate?string("yyyy-MM-dd")></#if>
  <#if t.startTime?has_content><#assign sh = (t.startTime?number / 3600)?floor?c sm = (t.startTime?number % 3600 / 60)?floor?string("00")></#if>
  <#if t.endTime?has_content><#assign eh = (t.endTime?number / 3600)?floor?c em = (t.endTime?number % 3600 / 60)?floor?string("00")></#if>
</#if>
<#if isReadonly || isPrint>
${startDay} ${sh}:${sm} - ${endDay} ${eh}:${em}
<#else>
<input type="text" name="destineDate" value="${startDay}" size="10"/>
<input type="text" name="startHour" value="${sh}" size="2"/>:<input type="text" name="startMinutes" value="${sm}" size="2"/>
-
<input type="text" name="edestineDate" value="${endDay}" size="10"/>
<input type="text" name="endHour" value="${eh}" size="2"/>:<input type="text" name="endMinutes" value="${em}" size="2"/>
</#if>
