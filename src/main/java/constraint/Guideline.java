/*
 * Models a guideline as a layout widget that has a single anchor and joins the solver only through
 * it. The anchor is horizontalAnchor for orientation 0 and verticalAnchor for orientation 1. The
 * constructor and setOrientation both make it the only entry in anchorList and copy it into every
 * slot of anchorArray. Unless an already resolved anchor fixes it first, addToSolver places the
 * guideline by the first set option among startMargin, endMargin and position, measured against
 * the parent container's top and bottom or left and right anchors. resolveDimension then stretches
 * it across the parent.
 */
package constraint;

import solver.ArrayRow;
import solver.LinearSystem;
import solver.SolverVariable;

public final class Guideline extends ConstraintWidget {
    /**
     * Reported by both needsResolution and needsSolverUpdate; addToSolver clears it after taking
     * the resolved path.
     */
    public boolean needsResolve;
    public int orientation = 0;
    /**
     * A fraction applied to the parent's end anchor; -1 means unset.
     */
    public float position = -1.0f;
    /**
     * -1 means unset. startMargin is tested before endMargin, so when both are set, only
     * startMargin places the guideline.
     */
    public int startMargin = -1;
    public int endMargin = -1;
    /**
     * horizontalAnchor comes from the superclass, which is fully built before this initializer
     * runs.
     */
    public ConstraintAnchor anchor = this.horizontalAnchor;

    public Guideline() {
        // orientation is already 0, so setOrientation(0) would return early; the constructor
        // therefore sets up the anchor list and array directly.
        this.orientation = 0;
        this.anchorList.clear();
        this.anchorList.add(this.anchor);
        int length = this.anchorArray.length;
        for (int i = 0; i < length; i++) {
            this.anchorArray[i] = this.anchor;
        }
    }

    @Override
    public final boolean isInGuideline() {
        return true;
    }

    @Override
    public final void resolveDimension(LinearSystem linearSystem, boolean flag) {
        // Without a parent there is nothing to span, so the sizes are left unchanged.
        if (this.parent == null) {
            return;
        }
        ConstraintAnchor anchor = this.anchor;
        // Called only for its effect: a null linearSystem throws NullPointerException here,
        // because toSolverValue is static and would not otherwise dereference it.
        linearSystem.getClass();
        int value = LinearSystem.toSolverValue(anchor);
        // Orientation 1 (vertical) spans the parent's height with zero width and puts the solved
        // value in minimumWidth. Otherwise it spans the parent's width with zero height.
        if (this.orientation == 1) {
            this.minimumWidth = value;
            this.minimumHeight = 0;
            setHeight(this.parent.getHeight());
            setWidth(0);
            return;
        }
        // Any orientation other than 1 stores the value in minimumHeight.
        this.minimumWidth = 0;
        this.minimumHeight = value;
        setWidth(this.parent.getWidth());
        setHeight(0);
    }

    @Override
    public final ConstraintAnchor getAnchor(ConstraintAnchor.Type type) {
        // Orientation 1 answers for ordinals 1 and 3, orientation 0 for ordinals 2 and 4
        switch (type.ordinal()) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
            default:
                return null;
            case 1:
            case 3:
                if (this.orientation == 1) {
                    return this.anchor;
                }
                return null;
            case 2:
            case 4:
                if (this.orientation == 0) {
                    return this.anchor;
                }
                return null;
        }
    }

    @Override
    public final boolean needsResolution() {
        return this.needsResolve;
    }

    @Override
    public final boolean needsSolverUpdate() {
        return this.needsResolve;
    }

    @Override
    public final void addToSolver(LinearSystem linearSystem, boolean flag) {
        ConstraintAnchor startAnchor;
        ConstraintAnchor endAnchor;
        // A parent that is not a ConstraintWidgetContainer throws ClassCastException here, before
        // the null check.
        ConstraintWidgetContainer constraintWidgetContainer = (ConstraintWidgetContainer) this.parent;
        if (constraintWidgetContainer == null) {
            return;
        }
        ConstraintAnchor leftAnchor = constraintWidgetContainer.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor rightAnchor = constraintWidgetContainer.getAnchor(ConstraintAnchor.Type.RIGHT);
        boolean bounded = true;
        ConstraintWidget horizontalParent = this.parent;
        // boundedByParent is true only when the parent's behaviour value on the guideline's axis
        // is 2; index 0 serves orientation 1, and index 1 (checked below) serves orientation 0.
        boolean boundedByParent = horizontalParent != null && horizontalParent.mListDimensionBehaviors[0] == 2;
        if (this.orientation == 0) {
            startAnchor = constraintWidgetContainer.getAnchor(ConstraintAnchor.Type.TOP);
            endAnchor = constraintWidgetContainer.getAnchor(ConstraintAnchor.Type.BOTTOM);
            ConstraintWidget verticalParent = this.parent;
            if (verticalParent == null || verticalParent.mListDimensionBehaviors[1] != 2) {
                bounded = false;
            }
            boundedByParent = bounded;
        } else {
            startAnchor = leftAnchor;
            endAnchor = rightAnchor;
        }
        // An already resolved anchor is fixed at its margin and only kept inside the parent
        if (this.needsResolve && this.anchor.isConnected) {
            ConstraintAnchor resolvedAnchor = this.anchor;
            SolverVariable guideVariable = linearSystem.createObjectVariable(resolvedAnchor);
            linearSystem.addConstant(guideVariable, resolvedAnchor.getMargin());
            int startValue = this.startMargin;
            // With startMargin set, only end ≥ guideline is added; with only endMargin set, start
            // ≤ guideline ≤ end.
            if (startValue != -1) {
                if (boundedByParent) {
                    SolverVariable endVariable = linearSystem.createObjectVariable(endAnchor);
                    linearSystem.addGreaterThan(endVariable, guideVariable, 0, 5);
                }
            } else if (this.endMargin != -1 && boundedByParent) {
                SolverVariable endVariable = linearSystem.createObjectVariable(endAnchor);
                SolverVariable startVariable = linearSystem.createObjectVariable(startAnchor);
                linearSystem.addGreaterThan(guideVariable, startVariable, 0, 5);
                linearSystem.addGreaterThan(endVariable, guideVariable, 0, 5);
            }
            // Once cleared, the next call takes the margin or position path.
            this.needsResolve = false;
            return;
        }
        int start = this.startMargin;
        if (start != -1) {
            SolverVariable guideVariable = linearSystem.createObjectVariable(this.anchor);
            SolverVariable startVariable = linearSystem.createObjectVariable(startAnchor);
            // Example: startMargin 40 ties the guideline to start + 40; when boundedByParent is
            // true, it must also stay at or before end.
            linearSystem.addEquality(guideVariable, startVariable, start, 8);
            if (boundedByParent) {
                SolverVariable endVariable = linearSystem.createObjectVariable(endAnchor);
                linearSystem.addGreaterThan(endVariable, guideVariable, 0, 5);
                return;
            }
            return;
        }
        int end = this.endMargin;
        if (end != -1) {
            SolverVariable guideVariable = linearSystem.createObjectVariable(this.anchor);
            SolverVariable endVariable = linearSystem.createObjectVariable(endAnchor);
            // The margin is negated because it is measured back from the end: endMargin 40 puts
            // the guideline at end − 40, bounded on both sides when boundedByParent is true.
            linearSystem.addEquality(guideVariable, endVariable, -end, 8);
            if (boundedByParent) {
                SolverVariable startVariable = linearSystem.createObjectVariable(startAnchor);
                linearSystem.addGreaterThan(guideVariable, startVariable, 0, 5);
                linearSystem.addGreaterThan(endVariable, guideVariable, 0, 5);
                return;
            }
            return;
        }
        if (this.position != -1.0f) {
            SolverVariable guideVariable = linearSystem.createObjectVariable(this.anchor);
            SolverVariable endVariable = linearSystem.createObjectVariable(endAnchor);
            float percent = this.position;
            // The row carries -1 for the guideline and position for the end anchor; held at zero,
            // it gives guideline = position × end, for example 0.25 × 400 = 100.
            ArrayRow row = linearSystem.createRow();
            row.variables.put(guideVariable, -1.0f);
            row.variables.put(endVariable, percent);
            linearSystem.addRow(row);
        }
    }

    /**
     * Does nothing when the orientation is unchanged. Otherwise it picks verticalAnchor for 1, or
     * horizontalAnchor for any other value, and rebuilds anchorList and anchorArray around it.
     */
    public final void setOrientation(int i) {
        if (this.orientation == i) {
            return;
        }
        this.orientation = i;
        this.anchorList.clear();
        this.anchor = this.orientation == 1 ? this.verticalAnchor : this.horizontalAnchor;
        this.anchorList.add(this.anchor);
        ConstraintAnchor[] constraintAnchorArr = this.anchorArray;
        int length = constraintAnchorArr.length;
        for (int i2 = 0; i2 < length; i2++) {
            constraintAnchorArr[i2] = this.anchor;
        }
    }
}
