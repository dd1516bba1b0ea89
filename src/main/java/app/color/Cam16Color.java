/*
 * Converts a packed ARGB color into CAM16-style appearance values under the default viewing
 * conditions. The conversion runs in one pass inside fromArgb. It linearizes the three sRGB
 * channels, multiplies them by an sRGB-to-XYZ matrix and then by an XYZ-to-cone-space matrix, and
 * scales each channel by the viewing conditions' adaptation factor. It then compresses each
 * channel and builds two opponent axes, from which hue, lightness, chroma and the starred
 * coordinates follow. The matrices, the linearization and every viewing-condition value come from
 * CardUtils and ViewingConditions.
 */
package app.color;

import android.graphics.Color;

public final class Cam16Color {
    public final float hue;
    public final float chroma;

    public Cam16Color(float hue, float chroma, float lightness, float jStar, float aStar, float bStar) {
        this.hue = hue;
        this.chroma = chroma;
    }

    public static Cam16Color fromArgb(int argb) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float linearRed = CardUtils.linearized(Color.red(argb));
        float linearGreen = CardUtils.linearized(Color.green(argb));
        float linearBlue = CardUtils.linearized(Color.blue(argb));
        
        double[][] matrix1 = CardUtils.SRGB_TO_XYZ;
        double redComponent = (double) linearRed;
        double greenComponent = (double) linearGreen;
        double blueComponent = (double) linearBlue;
        
        double[] matrix1Row0 = matrix1[0];
        double xVal = (matrix1Row0[1] * greenComponent) + (matrix1Row0[0] * redComponent) + (matrix1Row0[2] * blueComponent);
        
        double[] matrix1Row1 = matrix1[1];
        double yVal = (matrix1Row1[1] * greenComponent) + (matrix1Row1[0] * redComponent) + (matrix1Row1[2] * blueComponent);
        
        double[] matrix1Row2 = matrix1[2];
        double zVal = (matrix1Row2[1] * greenComponent) + (matrix1Row2[0] * redComponent) + (matrix1Row2[2] * blueComponent);
        
        float[] xyzFloatArray = {(float) xVal, (float) yVal, (float) zVal};
        
        float[][] matrix2 = CardUtils.XYZ_TO_CAM16RGB;
        
        float xPrime = xyzFloatArray[0];
        float yPrime = xyzFloatArray[1];
        float zPrime = xyzFloatArray[2];
        
        float[] matrix2Row0 = matrix2[0];
        float rPrime = (matrix2Row0[1] * yPrime) + (matrix2Row0[0] * xPrime) + (matrix2Row0[2] * zPrime);
        
        float[] matrix2Row1 = matrix2[1];
        float gPrime = (matrix2Row1[1] * yPrime) + (matrix2Row1[0] * xPrime) + (matrix2Row1[2] * zPrime);
        
        float[] matrix2Row2 = matrix2[2];
        float bPrime = (matrix2Row2[1] * yPrime) + (matrix2Row2[0] * xPrime) + (matrix2Row2[2] * zPrime);
        
        // Each cone channel is multiplied by its own per-channel adaptation factor from the
        // viewing conditions.
        float[] rgbD = viewingConditions.rgbD;
        float rD = rgbD[0] * rPrime;
        float gD = rgbD[1] * gPrime;
        float bD = bPrime * rgbD[2];
        float rAbs = Math.abs(rD);
        float fl = viewingConditions.fl;
        // The scaled magnitude fl*|x|/100 is raised to 0.42. The absolute value keeps the power
        // real for negative channels, and the sign is put back in the next step.
        float rAf = (float) Math.pow((rAbs * fl) / 100.0d, 0.42d);
        float gAf = (float) Math.pow((Math.abs(gD) * fl) / 100.0d, 0.42d);
        float bAf = (float) Math.pow((Math.abs(bD) * fl) / 100.0d, 0.42d);
        // The response is signum*400*x/(x+27.13), so its magnitude approaches 400 as x grows; for
        // example, x = 27.13 gives exactly 200.
        float rA = (Math.signum(rD) * 400.0f) * rAf / (rAf + 27.13f);
        float gA = (Math.signum(gD) * 400.0f) * gAf / (gAf + 27.13f);
        float bA = ((Math.signum(bD) * 400.0f) * bAf) / (bAf + 27.13f);
        double bADouble = bA;
        // The opponent axes are a = (11R - 12G + B)/11 and b = (R + G - 2B)/9, built from the
        // compressed channels.
        float redGreen = (float) (gA * -12.0d + rA * 11.0d + bADouble) / 11.0f;
        float yellowBlue = (float) (rA + gA - bADouble * 2.0d) / 9.0f;
        float gATimes20 = gA * 20.0f;
        float tDenominator = (21.0f * bA + (rA * 20.0f + gATimes20)) / 20.0f;
        float achromaticBase = (rA * 40.0f + gATimes20 + bA) / 20.0f;
        // Hue comes from atan2 in degrees and is wrapped into [0, 360). For example, a = 0 and b =
        // -1 gives -90, which becomes 270.
        float hue = (float) Math.atan2(yellowBlue, redGreen) * 180.0f / 3.1415927f;
        if (hue < 0.0f) {
            hue += 360.0f;
        } else if (hue >= 360.0f) {
            hue -= 360.0f;
        }
        float hueRadians = 3.1415927f * hue / 180.0f;
        float achromatic = achromaticBase * viewingConditions.nbb;
        float aw = viewingConditions.aw;
        float c = viewingConditions.c;
        // Lightness is 100*(A/aw)^(c*z), so an achromatic response equal to aw gives exactly 100.
        float lightness = (float) Math.pow(achromatic / aw, viewingConditions.z * c) * 100.0f;
        Math.sqrt(lightness / 100.0f);
        float awPlusFour = aw + 4.0f;
        // A hue below 20.14 is shifted by 360 before the cosine term, so hue 10 is evaluated as
        // 370 degrees.
        float alpha = (float) Math.pow((float) (Math.cos((hue < 20.14 ? 360.0f + hue : hue) * 3.141592653589793d / 180.0d
                + 2.0d) + 3.8d) * 0.25f * 3846.1538f * viewingConditions.nc * viewingConditions.ncb
                * (float) Math.sqrt(yellowBlue * yellowBlue + redGreen * redGreen)
                / (tDenominator + 0.305f), 0.9d) * (float) Math.pow(1.64d - Math.pow(0.29d, viewingConditions.n), 0.73d);
        // Chroma scales alpha by sqrt(J/100); for example, J = 25 gives chroma equal to half of
        // alpha.
        float chroma = alpha * (float) Math.sqrt(lightness / 100.0d);
        float colorfulness = viewingConditions.flRoot * chroma;
        Math.sqrt(alpha * c / awPlusFour);
        // 43.85965 equals 1/0.0228, so M* = ln(1 + 0.0228*M)/0.0228.
        float mStar = (float) Math.log(colorfulness * 0.0228f + 1.0f) * 43.85965f;
        double hueRadiansDouble = hueRadians;
        float aStar = mStar * (float) Math.cos(hueRadiansDouble);
        float bStar = mStar * (float) Math.sin(hueRadiansDouble);
        // J* is 1.7J/(1 + 0.007J); for example, J = 50 gives 85/1.35, about 62.96.
        return new Cam16Color(hue, chroma, lightness, 1.7f * lightness / (0.007f * lightness + 1.0f), aStar, bStar);
    }
}
