// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): what nodes hang
// under (a scene or another node).
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NodeParent {
    final List<Node> childNodes = new ArrayList<>();

    public final List<Node> getChildren() {
        return Collections.unmodifiableList(childNodes);
    }

    public final void addChild(Node child) {
        child.setParent(this);
    }

    public final void removeChild(Node child) {
        if (child.getNodeParent() == this) child.setParent(null);
    }
}
