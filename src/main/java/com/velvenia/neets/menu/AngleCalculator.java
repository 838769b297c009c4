/*
 * Places items on an arc. The constructor turns a start and end angle in degrees into a start
 * radian and a per-item step, and getMoveX and getMoveY return integer x and y offsets for a
 * 1-based position at a given radius.
 */
package com.velvenia.neets.menu;

public class AngleCalculator {
    private double startAngle;
    private double angleStep;
    private boolean sameStartEnd;
    public AngleCalculator(float startAngle, float endAngle, int itemCount) {
        // Compared on the raw degrees, so 0 and 360 count as different here even though both
        // reduce to 0 below.
        this.sameStartEnd = (endAngle - startAngle) == 0;
        this.startAngle = Math.toRadians(startAngle % 360);
        double endAgl = Math.toRadians(endAngle % 360);
        if (itemCount > 1) {
            angleStep = (endAgl - this.startAngle) / (itemCount - 1);
            adjustStepForFullCircle(endAgl, itemCount);
        }
    }

    public int getMoveX(int radius, int position) {
        double angle = angleAt(position);
        // The step is zero for a single item or equal start and end, and the offset then grows
        // with position along one line: radius 100 at angle 0 gives x of 100, 200 and 300 for
        // positions 1 to 3.
        if (angleStep == 0) {
            return ((int) (Math.cos(angle) * radius))*position;
        }
        return (int) (Math.cos(angle) * radius);
    }

    public int getMoveY(int radius, int position) {
        double angle = angleAt(position);
        if (angleStep == 0) {
            return ((int) (Math.sin(angle) * radius))*position;
        }
        return (int) (Math.sin(angle) * radius);
    }

    private void adjustStepForFullCircle(double endAgl, int itemCount) {
        // Start and end differ in degrees but meet after the modulo, as with 0 and 360. The
        // computed step is then 0, so it becomes 2π/itemCount, which puts 4 items at 0, 90, 180
        // and 270 degrees.
        if (  !sameStartEnd && startAngle == endAgl) {
            double fullStep = Math.PI * 2 / itemCount;
            if (angleStep < 0) {
                angleStep = -fullStep;
            } else {
                angleStep = fullStep;
            }
        }
    }

    private double angleAt(int childPosition) {
        return startAngle + angleStep * (childPosition - 1);
    }
}
