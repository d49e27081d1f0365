// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: DesignerXmlParser.
// The stand-in's own reader of the designer's saved XML into the activity graph.
package org.activiti.engine.impl.bpmn.parser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.activiti.engine.ActivitiException;
import org.activiti.engine.impl.bpmn.behavior.ExclusiveGatewayActivityBehavior;
import org.activiti.engine.impl.bpmn.behavior.InclusiveGatewayActivityBehavior;
import org.activiti.engine.impl.bpmn.behavior.NoneEndEventActivityBehavior;
import org.activiti.engine.impl.bpmn.behavior.ParallelGatewayActivityBehavior;
import org.activiti.engine.impl.bpmn.behavior.SubProcessActivityBehavior;
import org.activiti.engine.impl.pvm.delegate.ActivityBehavior;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.ProcessDefinitionImpl;
import org.activiti.engine.impl.pvm.process.TransitionImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the XML that the designer saves (EZ_FLOW_DE_DESIGNER.DESIGNERXML): a BPMN 2.0
 * {@code definitions} with one {@code process}, as EzFlowDesignerService reads it. Each element's
 * {@code whir:} attributes (namespace {@value #WHIR}) become properties {@code whir_<name>}, its
 * {@code whir:} child elements become list properties {@code whir_<name>} of attribute maps
 * (participant settings, task buttons); {@code id}, {@code name} and the element kind ("type")
 * are properties too. Sequence flows join the activities; the diagram's bounds place them.
 */
public class DesignerXmlParser {

    public static final String BPMN = "http://www.omg.org/spec/BPMN/20100524/MODEL";
    public static final String WHIR = "http://cytenia.com/ezFlow";

    /** Fills the process scope with the saved process' properties and activities. */
    public static void parse(String xml, ProcessDefinitionImpl process) {
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            doc = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            throw new ActivitiException("the designer's XML cannot be read", e);
        }
        NodeList processes = doc.getElementsByTagNameNS(BPMN, "process");
        if (processes.getLength() == 0) {
            throw new ActivitiException("the designer's XML has no process");
        }
        // Only the first process element is read here. Activiti's BPMN parser makes a process
        // definition for every process in the definitions.
        Element processElement = (Element) processes.item(0);
        readProperties(processElement, process);
        Map<String, ActivityImpl> all = new HashMap<String, ActivityImpl>();
        readScope(processElement, process, process, null, all);
        NodeList shapes = doc.getElementsByTagNameNS("*", "BPMNShape");
        for (int i = 0; i < shapes.getLength(); i++) {
            Element shape = (Element) shapes.item(i);
            ActivityImpl activity = all.get(shape.getAttribute("bpmnElement"));
            NodeList bounds = shape.getElementsByTagNameNS("*", "Bounds");
            if (activity != null && bounds.getLength() > 0) {
                Element b = (Element) bounds.item(0);
                activity.setX(number(b, "x"));
                activity.setY(number(b, "y"));
                activity.setWidth(number(b, "width"));
                activity.setHeight(number(b, "height"));
            }
        }
    }

    private static void readScope(Element scopeElement, ProcessDefinitionImpl process, ProcessDefinitionImpl scope,
            ActivityImpl parent, Map<String, ActivityImpl> all) {
        List<Element> flows = new ArrayList<Element>();
        for (Node n = scopeElement.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element) || !BPMN.equals(n.getNamespaceURI())) {
                continue;
            }
            Element e = (Element) n;
            String kind = e.getLocalName();
            if ("sequenceFlow".equals(kind)) {
                flows.add(e);
                continue;
            }
            if (!isActivity(kind)) {
                continue;
            }
            ActivityImpl activity = new ActivityImpl(e.getAttribute("id"), process);
            readProperties(e, activity);
            activity.setProperty("type", kind);
            // Only gateways, end events and sub-processes get a behaviour here; tasks and start
            // events get null. Flow conditions are not read either, since transitions are built
            // from id, source and target alone. Activiti's parser gives every activity a behaviour
            // and keeps each sequence flow's condition expression.
            activity.setActivityBehavior(behaviour(kind));
            activity.setParentActivity(parent);
            scope.getActivities().add(activity);
            all.put(activity.getId(), activity);
            if ("startEvent".equals(kind) && scope.getInitial() == null) {
                scope.setInitial(activity);
            }
            if ("subProcess".equals(kind)) {
                readScope(e, process, activity, activity, all);
                activity.setProperty("initial", activity.getInitial());
            }
        }
        for (Element flow : flows) {
            ActivityImpl source = all.get(flow.getAttribute("sourceRef"));
            ActivityImpl destination = all.get(flow.getAttribute("targetRef"));
            if (source != null && destination != null) {
                source.getOutgoingTransitions().add(new TransitionImpl(flow.getAttribute("id"), source, destination));
            }
        }
    }

    private static boolean isActivity(String kind) {
        return kind.endsWith("Task") || kind.endsWith("Event") || kind.endsWith("Gateway") || "subProcess".equals(kind)
                || "callActivity".equals(kind);
    }

    private static ActivityBehavior behaviour(String kind) {
        if ("exclusiveGateway".equals(kind)) {
            return new ExclusiveGatewayActivityBehavior();
        } else if ("parallelGateway".equals(kind)) {
            return new ParallelGatewayActivityBehavior();
        } else if ("inclusiveGateway".equals(kind)) {
            return new InclusiveGatewayActivityBehavior();
        } else if ("endEvent".equals(kind)) {
            return new NoneEndEventActivityBehavior();
        } else if ("subProcess".equals(kind)) {
            return new SubProcessActivityBehavior();
        }
        return null;
    }

    private static void readProperties(Element e, ProcessDefinitionImpl target) {
        NamedNodeMap attributes = e.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node a = attributes.item(i);
            if (WHIR.equals(a.getNamespaceURI())) {
                target.setProperty("whir_" + a.getLocalName(), a.getNodeValue());
            } else if (a.getNamespaceURI() == null) {
                target.setProperty(a.getLocalName() == null ? a.getNodeName() : a.getLocalName(), a.getNodeValue());
            }
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && WHIR.equals(n.getNamespaceURI())) {
                Map<String, Object> item = new HashMap<String, Object>();
                NamedNodeMap childAttributes = n.getAttributes();
                for (int i = 0; i < childAttributes.getLength(); i++) {
                    Node a = childAttributes.item(i);
                    item.put(a.getLocalName() == null ? a.getNodeName() : a.getLocalName(), a.getNodeValue());
                }
                String key = "whir_" + n.getLocalName();
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> list = (List<Map<String, Object>>) target.getProperty(key);
                if (list == null) {
                    list = new ArrayList<Map<String, Object>>();
                    target.setProperty(key, list);
                }
                list.add(item);
            } else if (n instanceof Element && BPMN.equals(n.getNamespaceURI()) && "documentation".equals(n.getLocalName())) {
                target.setProperty("documentation", n.getTextContent());
            }
        }
    }

    private static int number(Element e, String name) {
        try {
            return (int) Math.round(Double.parseDouble(e.getAttribute(name)));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
