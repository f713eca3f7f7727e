// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): a scene node with
// parent, renderable and local/world position and rotation (the SDK's transform math, no rendering).
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

public class Node extends NodeParent {
    private NodeParent parent;
    private Renderable renderable;
    private String name;
    private boolean enabled = true;
    private Vector3 localPosition = new Vector3();
    private Quaternion localRotation = new Quaternion();
    private Vector3 localScale = Vector3.one();

    public void setParent(NodeParent parent) {
        if (this.parent != null) this.parent.childNodes.remove(this);
        this.parent = parent;
        if (parent != null) parent.childNodes.add(this);
    }

    /** The parent node; null when the node hangs directly under the scene or nowhere. */
    public final Node getParent() {
        return parent instanceof Node ? (Node) parent : null;
    }

    final NodeParent getNodeParent() {
        return parent;
    }

    public Renderable getRenderable() { return renderable; }
    public void setRenderable(Renderable renderable) { this.renderable = renderable; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public Vector3 getLocalPosition() { return new Vector3(localPosition); }
    public void setLocalPosition(Vector3 position) { localPosition = new Vector3(position); }
    /**
     * Unlike Sceneform, which hands out and stores copies, this getter and setLocalRotation share
     * the caller's Quaternion, as getWorldRotation does for a node without a parent node, so
     * mutating it changes this node.
     */
    public Quaternion getLocalRotation() { return localRotation; }
    public void setLocalRotation(Quaternion rotation) { localRotation = rotation; }
    public Vector3 getLocalScale() { return new Vector3(localScale); }
    public void setLocalScale(Vector3 scale) { localScale = new Vector3(scale); }

    public Quaternion getWorldRotation() {
        Node p = getParent();
        return p == null ? localRotation : Quaternion.multiply(p.getWorldRotation(), localRotation);
    }

    public void setWorldRotation(Quaternion rotation) {
        Node p = getParent();
        localRotation = p == null ? rotation : Quaternion.multiply(p.getWorldRotation().inverted(), rotation);
    }

    public Vector3 getWorldPosition() {
        return localToWorldPoint(new Vector3());
    }

    public void setWorldPosition(Vector3 position) {
        Node p = getParent();
        localPosition = p == null ? new Vector3(position) : p.worldToLocalPoint(position);
    }

    public Vector3 localToWorldPoint(Vector3 point) {
        Vector3 scaled = new Vector3(point.x * localScale.x, point.y * localScale.y, point.z * localScale.z);
        Vector3 p = Vector3.add(Quaternion.rotateVector(localRotation, scaled), localPosition);
        Node parentNode = getParent();
        return parentNode == null ? p : parentNode.localToWorldPoint(p);
    }

    public Vector3 worldToLocalPoint(Vector3 point) {
        Node parentNode = getParent();
        Vector3 p = parentNode == null ? point : parentNode.worldToLocalPoint(point);
        Vector3 r = Quaternion.rotateVector(localRotation.inverted(), Vector3.subtract(p, localPosition));
        return new Vector3(r.x / localScale.x, r.y / localScale.y, r.z / localScale.z);
    }

    public Vector3 getForward() { return Quaternion.rotateVector(getWorldRotation(), Vector3.forward()); }
    public Vector3 getBack() { return Quaternion.rotateVector(getWorldRotation(), Vector3.back()); }
    public Vector3 getUp() { return Quaternion.rotateVector(getWorldRotation(), Vector3.up()); }
    public Vector3 getDown() { return Quaternion.rotateVector(getWorldRotation(), Vector3.down()); }
    public Vector3 getRight() { return Quaternion.rotateVector(getWorldRotation(), Vector3.right()); }
    public Vector3 getLeft() { return Quaternion.rotateVector(getWorldRotation(), Vector3.left()); }

    public void onUpdate(FrameTime frameTime) {
    }
}
