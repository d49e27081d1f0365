/*
 * Checks that TransitionCompass.dealSeq returns a transition's end points as [x1, y1, x2, y2],
 * each on the side of its node that faces the other. A missing node gives an empty list.
 */
package com.cytenia.ezflow.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.ProcessDefinitionImpl;
import org.junit.Test;

/**
 * The flow chart draws a transition between the facing sides of its two nodes.
 */
public class TransitionCompassTest {

    /**
     * ActivityImpl needs an owning definition; every node here shares this one.
     */
    private final ProcessDefinitionImpl definition = new ProcessDefinitionImpl("bpmTest");

    /**
     * Every node is 100 wide and 40 high, so a node at (x, y) spans x to x+100 and y to y+40.
     */
    private ActivityImpl node(String id, int x, int y) {
        ActivityImpl node = new ActivityImpl(id, definition);
        node.setX(x);
        node.setY(y);
        node.setWidth(100);
        node.setHeight(40);
        return node;
    }

    @Test
    public void transitionJoinsTheFacingSidesOfItsNodes() {
        TransitionCompass compass = new TransitionCompass();
        // above, sharing columns: a vertical line in the middle of the shared columns
        assertEquals(Arrays.asList(75, 40, 75, 100), compass.dealSeq(node("a", 0, 0), node("b", 50, 100)));
        // side by side: a horizontal line in the middle of the shared rows
        assertEquals(Arrays.asList(100, 25, 200, 25), compass.dealSeq(node("a", 0, 0), node("b", 200, 10)));
        // below and to the right: from the source's top-left to the target's bottom-right corner
        assertEquals(Arrays.asList(300, 200, 100, 40), compass.dealSeq(node("a", 300, 200), node("b", 0, 0)));
    }

    @Test
    public void noLineWithoutBothNodes() {
        assertEquals(Collections.emptyList(), new TransitionCompass().dealSeq(node("a", 0, 0), null));
    }
}
