/*
 * Gives integer sine and cosine for whole degrees, scaled by 1024, from one quarter-wave table
 * covering 0 to 90 degrees. Any angle is folded into that range by symmetry, with the sign carried
 * in preMultiplier. cos reads the table at 90 minus the folded angle.
 */
package unnamed;

public final class TrigTables {
    /**
     * Table index of 90 degrees, used by cos.
     */
    private static short degreeOffset = 90;

    // sine of 0..90 degrees, scaled by 1024
    private static short[] sineTable;

    static {
	// sine of 0..90 degrees scaled by 1000; not used
	short[] unscaledSineTable = {
	0, 17, 35, 52, 70, 87, 105, 122, 139, 156, 174, 191, 208, 225, 242, 259,
	276, 292, 309, 326, 342, 358, 375, 391, 407, 423, 438, 454, 469, 485,
	500, 515, 530, 545, 559, 574, 588, 602, 616, 629, 643, 656, 669, 682, 
	695, 707, 719, 731, 743, 755, 766, 777, 788, 799, 809, 819, 829, 839, 
	848, 857, 866, 875, 883, 891, 899, 906, 914, 921, 927, 934, 940, 946, 
	951, 956, 961, 966, 970, 974, 978, 982, 985, 988, 990, 993, 995, 996, 
	998, 999, 999, 1000, 1000 };
	sineTable = new short[] {
	0, 17, 35, 53, 71, 89, 107, 124, 142, 160, 177, 195, 212, 230, 247, 265,
	282, 299, 316, 333, 350, 366, 383, 400, 416, 432, 448, 464, 480, 496,
	511, 527, 542, 557, 572, 587, 601, 616, 630, 644, 658, 671, 685, 698,
	711, 724, 736, 748, 760, 772, 784, 795, 806, 817, 828, 838, 848, 858,
	868, 877, 886, 895, 904, 912, 920, 928, 935, 942, 949, 955, 962, 968,
	973, 979, 984, 989, 993, 997, 1001, 1005, 1008, 1011, 1014, 1016, 1018,
	1020, 1021, 1022, 1023, 1023, 1024 };
    }

    /**
     * cos is even, so the sign is dropped; cos(120) folds to 60 with sign -1, and sineTable[30]
     * gives -511.
     */
    public static final int cos(int degree) {
	degree = Math.abs(degree);
	byte preMultiplier = 1;
	int moduloed = degree % 360;
	if (moduloed > 180) {
	    preMultiplier = -1;
	    moduloed = moduloed - 180;
	}
	if(moduloed > 90) {
	    moduloed = 180 - moduloed;
	    preMultiplier *= -1; 
	} 
	return sineTable[degreeOffset - moduloed] * preMultiplier;
    }

    /**
     * sin(-30) flips to 30 with sign -1 and gives -511; sin(200) folds to 20 with sign -1 and
     * gives -350.
     */
    public static final int sin(int degree) {
	byte preMultiplier = 1;
	if (degree < 0) {
	    degree = -degree;
	    preMultiplier = -1;
	}
	int moduloed = degree % 360;
	if (moduloed > 180) {
	    preMultiplier *= -1;
	    moduloed = moduloed - 180;
	}
	if (moduloed > 90) {
	    moduloed = 180 - moduloed;
	}
	return sineTable[moduloed] * preMultiplier;
    }

}
