public class TransformNode {

    /** Transform relative to the parent. */
    LocPosition localTransform = new LocPosition();

    /** Cached absolute world transform. Valid when worldDirty is false. */
    LocPosition worldTransform = new LocPosition();
    boolean worldDirty = true;

    /** Cached normalized copy of the world transform. Valid when combinedDirty is false. */
    LocPosition combinedTransform = new LocPosition();
    boolean combinedDirty = true;

    /** Cached value derived from the world transform. Valid when boundsDirty is false. */
    Matrix bounds = new Matrix();
    boolean boundsDirty = true;

    /** Dirty flag set together with the cached-transform flags by markDirty(). */
    protected boolean layoutDirty = true;

    /** Parent node. Null for root. */
    TransformNode parent = null;

    /** First child; the children form a singly linked list through nextSibling. */
    TransformNode firstChild = null;

    /** Next sibling in parent's children list. */
    TransformNode nextSibling = null;

    TransformNode() {
        new Projection();
        new Projection();
    }

    /** Returns the node's local-space position. */
    public final LocPosition getLocalTransform() {
        return localTransform;
    }

    /** Returns the world transform, lazily recomputing if dirty. */
    public final LocPosition getWorldTransform() {
        // The flag is cleared before recomputing, and the parent is resolved recursively, so one
        // call rebuilds every dirty ancestor up to the root.
        if (worldDirty) {
            worldDirty = false;
            // Start from the local transform, then combine the parent's world transform into it. A
            // root's world transform therefore equals its local one.
            worldTransform.copyFrom(localTransform);
            if (parent != null) {
                worldTransform.combine(parent.getWorldTransform());
            }
        }
        return worldTransform;
    }

    /** Returns the normalized world transform, lazily recomputing if dirty. */
    final LocPosition getCombinedTransform() {
        if (combinedDirty) {
            combinedDirty = false;
            // Goes through getWorldTransform so a stale world transform is rebuilt before it is
            // normalized.
            combinedTransform.copyFrom(getWorldTransform());
            combinedTransform.normalize();
        }
        return combinedTransform;
    }

    /** Returns the world bounds, lazily recomputing if dirty. */
    final Matrix getBounds() {
        if (boundsDirty) {
            boundsDirty = false;
            // Same rule as the combined transform: bounds are always built from an up-to-date
            // world transform.
            bounds.setFromTransform(getWorldTransform());
        }
        return bounds;
    }

    /** Overwrites the node's local transform directly. Marks dirty and propagates. */
    final void applyTransform(LocPosition transform) {
        localTransform.copyFrom(transform);
        markDirty();
        // The children's cached world transforms were derived from this node's old world
        // transform, so every descendant must be dirtied too. Starting at firstChild reaches all
        // children through nextSibling, but not this node's own siblings.
        if (firstChild != null) { firstChild.propagateDirty(); }
    }

    /** Applies a rotation transform directly. Marks dirty and propagates. */
    public final void applyRotation(Matrix4 matrix) {
        localTransform.rotation.copyFrom(matrix);
        markDirty();
        if (firstChild != null) { firstChild.propagateDirty(); }
    }

    /** Applies a position/displacement transform. Marks dirty and propagates.
     *  Does not overwrite the full transform — only updates displacement. */
    public final void applyMatrix(Position pos) {
        // Only the displacement is replaced; the existing rotation stays in the local transform.
        localTransform.position.set(pos);
        markDirty();
        if (firstChild != null) { firstChild.propagateDirty(); }
    }

    /** Convenience: set the local displacement directly. Marks dirty and propagates. */
    public final void translate(float x, float y, float z) {
        localTransform.position.setXyz(x, y, z);
        markDirty();
        if (firstChild != null) { firstChild.propagateDirty(); }
    }

    /** Marks this node's cached data dirty. */
    final void markDirty() {
        // This touches only this node; callers must also dirty descendants or their cached world
        // transforms go stale.
        worldDirty = true;
        combinedDirty = true;
        boundsDirty = true;
        layoutDirty = true;
    }

    /** Marks this node dirty, then walks its children and following siblings. */
    final void propagateDirty() {
        markDirty();
        // This recurses once per child and once per sibling, so stack depth grows with
        // sibling-list length as well as tree depth.
        if (firstChild != null) { firstChild.propagateDirty(); }
        if (nextSibling != null) { nextSibling.propagateDirty(); }
    }

    /**
     * Detaches this node from its parent's child list and moves its children,
     * with this node's local transform combined in, under that parent.
     */
    public final void unlinkAndReparent() {
        if (parent != null) {

            // Remove from parent's children list
            TransformNode prev = parent.firstChild;
            // Walks the sibling list until it finds this node, so this node must be in its
            // parent's child list.
            if (prev != this) {
                while (prev.nextSibling != this) { prev = prev.nextSibling; }
                prev.nextSibling = nextSibling;
            } else {
                parent.firstChild = nextSibling;
            }
        }

        // This node is now a root, so its world transform must be rebuilt from the local one
        // alone.
        markDirty();

        if (firstChild != null) {
            firstChild.propagateDirty();

            // Give all children to our parent
            TransformNode child = firstChild;
            while (true) {
                // The child's world transform was childLocal, then thisLocal, then parentWorld.
                // Folding thisLocal into the child's local transform keeps that world transform
                // the same under the new parent.
                child.localTransform.combine(localTransform);
                // This branch dereferences parent, so a node with children is expected to still
                // have a parent here.
                child.parent = parent;
                if (child.nextSibling == null) {
                    // The whole child chain is spliced in front of the parent's existing children;
                    // this node was already removed from that list above.
                    child.nextSibling = parent.firstChild;
                    parent.firstChild = firstChild;
                    break;
                }
                child = child.nextSibling;
            }
        }

        // Leaves this node fully detached: no parent, no siblings, no children.
        parent = null;
        nextSibling = null;
        firstChild = null;
    }

    /**
     * Detaches this node from its parent's child list and moves its children,
     * with this node's local transform combined in, under that parent.
     */
    public final void unlinkFromParent() {
        // Same steps as unlinkAndReparent.
        if (parent != null) {

            // Remove from parent's children list
            TransformNode prev = parent.firstChild;
            if (prev != this) {
                while (prev.nextSibling != this) { prev = prev.nextSibling; }
                prev.nextSibling = nextSibling;
            } else {
                parent.firstChild = nextSibling;
            }
        }

        markDirty();

        if (firstChild != null) {
            firstChild.propagateDirty();

            // Give all children to our parent
            TransformNode child = firstChild;
            while (true) {
                child.localTransform.combine(localTransform);
                child.parent = parent;
                if (child.nextSibling == null) {
                    child.nextSibling = parent.firstChild;
                    parent.firstChild = firstChild;
                    break;
                }
                child = child.nextSibling;
            }
        }

        parent = null;
        nextSibling = null;
        firstChild = null;
    }

    /** Marks this node dirty, then walks its children and following siblings. */
    final void refreshLinked() {
        // Unlike applyTransform, this also dirties the following siblings of this node and their
        // subtrees.
        markDirty();
        if (firstChild != null) { firstChild.propagateDirty(); }
        if (nextSibling != null) { nextSibling.propagateDirty(); }
    }

    /** Marks this node dirty, then walks its children and following siblings. */
    final void refreshChildren() {
        markDirty();
        if (firstChild != null) { firstChild.propagateDirty(); }
        if (nextSibling != null) { nextSibling.propagateDirty(); }
    }

    /**
     * Detaches this node from its parent's child list and moves its children,
     * with this node's local transform combined in, under that parent.
     */
    public final void unlinkSubtree() {
        // Same steps as unlinkAndReparent: children are moved to the parent, not removed along
        // with this node.
        if (parent != null) {

            // Remove from parent's children list
            TransformNode prev = parent.firstChild;
            if (prev != this) {
                while (prev.nextSibling != this) { prev = prev.nextSibling; }
                prev.nextSibling = nextSibling;
            } else {
                parent.firstChild = nextSibling;
            }
        }

        markDirty();

        if (firstChild != null) {
            firstChild.propagateDirty();

            // Give all children to our parent
            TransformNode child = firstChild;
            while (true) {
                child.localTransform.combine(localTransform);
                child.parent = parent;
                if (child.nextSibling == null) {
                    child.nextSibling = parent.firstChild;
                    parent.firstChild = firstChild;
                    break;
                }
                child = child.nextSibling;
            }
        }

        parent = null;
        nextSibling = null;
        firstChild = null;
    }

    /**
     * Detaches this node from its parent's child list and moves its children,
     * with this node's local transform combined in, under that parent.
     */
    public final void unlinkNode() {
        // Same steps as unlinkAndReparent.
        if (parent != null) {

            // Remove from parent's children list
            TransformNode prev = parent.firstChild;
            if (prev != this) {
                while (prev.nextSibling != this) { prev = prev.nextSibling; }
                prev.nextSibling = nextSibling;
            } else {
                parent.firstChild = nextSibling;
            }
        }

        markDirty();

        if (firstChild != null) {
            firstChild.propagateDirty();

            // Give all children to our parent
            TransformNode child = firstChild;
            while (true) {
                child.localTransform.combine(localTransform);
                child.parent = parent;
                if (child.nextSibling == null) {
                    child.nextSibling = parent.firstChild;
                    parent.firstChild = firstChild;
                    break;
                }
                child = child.nextSibling;
            }
        }

        parent = null;
        nextSibling = null;
        firstChild = null;
    }

    /**
     * Detaches this node from its parent's child list and moves its children,
     * with this node's local transform combined in, under that parent.
     */
    public final void removeFromTree() {
        // Same steps as unlinkAndReparent.
        if (parent != null) {

            // Remove from parent's children list
            TransformNode prev = parent.firstChild;
            if (prev != this) {
                while (prev.nextSibling != this) { prev = prev.nextSibling; }
                prev.nextSibling = nextSibling;
            } else {
                parent.firstChild = nextSibling;
            }
        }

        markDirty();

        if (firstChild != null) {
            firstChild.propagateDirty();

            // Give all children to our parent
            TransformNode child = firstChild;
            while (true) {
                child.localTransform.combine(localTransform);
                child.parent = parent;
                if (child.nextSibling == null) {
                    child.nextSibling = parent.firstChild;
                    parent.firstChild = firstChild;
                    break;
                }
                child = child.nextSibling;
            }
        }

        parent = null;
        nextSibling = null;
        firstChild = null;
    }

    /** Marks this node dirty, then walks its children and following siblings. */
    final void refreshSubtree() {
        markDirty();
        if (firstChild != null) { firstChild.propagateDirty(); }
        if (nextSibling != null) { nextSibling.propagateDirty(); }
    }

    /** Sets the local transform from the given one, combined with the parent's
     *  normalized world transform when there is a parent. */
    final void applyParentTransform(LocPosition transform) {
        if (parent != null) {
            // The parent's normalized world transform is combined in before the result becomes the
            // new local transform, and descendants are dirtied by applyTransform.
            LocPosition local = new LocPosition(transform);
            local.combine(parent.getCombinedTransform());
            applyTransform(local);
        } else {
            applyTransform(transform);
        }
    }

    /** Marks this node dirty (without propagating to children). */
    final void invalidateAll() {
        // Same flags as markDirty; descendants keep whatever cached world transforms they already
        // had.
        worldDirty = true;
        combinedDirty = true;
        boundsDirty = true;
        layoutDirty = true;
    }

    /** Marks this node dirty (without propagating to children). */
    final void invalidateCaches() {
        worldDirty = true;
        combinedDirty = true;
        boundsDirty = true;
        layoutDirty = true;
    }
}
