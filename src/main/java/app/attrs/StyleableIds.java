package app.attrs;

/**
 * Arrays of attribute resource ids.
 */
public final class StyleableIds {

    /** Lower-case letter A. */
    static public final int[]
    attrIdsLowerA = {
        2130968655,
        2130968662,
        2130968663,
        2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911,
        2130968967,
        2130969000, 2130969001,
        2130969035,
        2130969198, 2130969206, 2130969212, 2130969213, 2130969217, 2130969231,
        2130969256,
        2130969385,
        2130969552,
        2130969617,
        2130969639, 2130969640,
        2130969762, 2130969766,
        2130969893,
        2130969908
    };

    /** Lower-case letter B. */
    static public final int[]
    attrIdsLowerB = {
        16842931
    };

    /** Lower-case letter C. */
    static public final int[]
    attrIdsLowerC = {
        16843071
    };

    /** Lower-case letter D. */
    static public final int[]
    attrIdsLowerD = {
        /* No attrs */
    };

    /** Lower-case letter E. */
    static public final int[]
    attrIdsLowerE = {
        2130968655,
        2130968662,
        2130968816,
        2130969198,
        2130969766,
        2130969908
    };

    /** Lower-case letter F. */
    static public final int[]
    attrIdsLowerF = {
        2130969068,
        2130969237
    };

    /** Lower-case letter G. */
    static public final int[]
    attrIdsLowerG = {
        16842755,
        2130968576,
        2130968970, 2130968971,
        2130969812
    };

    /** Lower-case letter H. */
    static public final int[]
    attrIdsLowerH = {
        16842994,
        2130968729,
        2130968732,
        2130969373, 2130969374,
        2130969547,
        2130969702,
        2130969710
    };

    /** Lower-case letter I. */
    static public final int[]
    attrIdsLowerI = {
        16843036,
        16843156, 16843157, 16843158,
        16843532, 16843533
    };

    /** Lower-case letter J. */
    static public final int[]
    attrIdsLowerJ = {
        16842960,
        16843161,
    };

    /** Lower-case letter K. */
    static public final int[]
    attrIdsLowerK = {
        16843161,
        16843849, 16843850, 16843851,
    };

    /** Lower-case letter L. */
    static public final int[]
    attrIdsLowerL = {
        16842964,
        16843919,
        16844096,
        2130969035,
        2130969069,
        2130969358,
        2130969359, 2130969360,
        2130969751
    };

    /** Lower-case letter M. */
    static public final int[]
    attrIdsLowerM = {
        2130969742,
        2130969743,
        2130969747,
        2130969748
    };

    /** Lower-case letter N. */
    static public final int[]
    attrIdsLowerN = {
        2130969355,
        2130969356,
        2130969357
    };

    /** Lower-case letter O. */
    static public final int[]
    attrIdsLowerO = {
        /* No attrs */
    };

    /** Lower-case letter P. */
    static public final int[]
    attrIdsLowerP = {
        16843033,
        2130969730,
        2130969890,
        2130969891
    };

    /** Lower-case letter Q. */
    static public final int[]
    attrIdsLowerQ = {
        16843074,
        2130969884, 2130969885, 2130969886
    };

    /** Lower-case letter R. */
    static public final int[]
    attrIdsLowerR = {
        16842804,
        16843117,
        16843118,
        16843119,
        16843120,
        16843666, 16843667
    };

    /** Lower-case letter S. */
    static public final int[]
    attrIdsLowerS = {
        16842804,
        2130968648, 2130968649, 2130968650, 2130968651, 2130968652,
        2130969013, 2130969014, 2130969015, 2130969016, 2130969018, 2130969019,
        2130969020, 2130969021, 2130969039, 2130969125, 2130969167, 2130969176,
        2130969285,
        2130969364,
        2130969816,
        2130969865
    };

    /** Lower-case letter T. */
    static public final int[]
    attrIdsLowerT = {
        16842839,
        16842926,
        2130968577, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
        2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590,
        2130968591,
        2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
        2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604,
        2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610,
        2130968611,
        2130968616, 2130968619, 2130968620, 2130968621, 2130968622,
        2130968645, 2130968701, 2130968721, 2130968722, 2130968723, 2130968724,
        2130968725, 2130968734, 2130968735, 2130968764, 2130968775, 2130968832,
        2130968833, 2130968834, 2130968836, 2130968837, 2130968838, 2130968839, 2130968864,
        2130968866,
        2130968888,
        2130968921,
        2130968991, 2130968996, 2130968997,
        2130969003, 2130969008,
        2130969026, 2130969027, 2130969031, 2130969032, 2130969034,
        2130969212, 2130969229,
        2130969369, 2130969370, 2130969371, 2130969372, 2130969375, 2130969376,
        2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382,
        2130969383,
        2130969583, 2130969584, 2130969585,
        2130969616, 2130969618,
        2130969644, 2130969647, 2130969648, 2130969649,
        2130969669, 2130969672, 2130969674, 2130969675,
        2130969727, 2130969728,
        2130969778,
        2130969839, 2130969841, 2130969842, 2130969843, 2130969845, 2130969846, 2130969847, 2130969848,
        2130969854, 2130969855,
        2130969911, 2130969912,
        2130969914, 2130969915,
        2130969962,
        2130969979, 2130969980, 2130969981, 2130969982, 2130969983, 2130969984, 2130969985,
        2130969986, 2130969987, 2130969988
    };

    /** Lower-case letter U. */
    static public final int[]
    attrIdsLowerU = {
        16843534,
        2130969674
    };

    /** Lower-case letter V. */
    static public final int[]
    attrIdsLowerV = {
        2130968644,
        2130968656,
        2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968672, 2130968673, 2130968674,
        2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682,
        2130969214, 2130969215,
        2130969284,
        2130969446,
        2130969450,
        2130969560, 2130969562,
        2130969959, 2130969960
    };

    /** Lower-case letter W. */
    static public final int[]
    attrIdsLowerW = {
        2130968720
    };

    /** Lower-case letter X. */
    static public final int[]
    attrIdsLowerX = {
        16843065,
        2130969203,
        2130969232,
        2130969499,
        2130969694,
        2130969696,
        2130969924, 2130969927, 2130969932
    };

    /** Lower-case letter Y. */
    static public final int[]
    attrIdsLowerY = {
        2130968578, 2130968579,
        2130969599, 2130969600
    };

    /** Lower-case letter Z. */
    static public final int[]
    attrIdsLowerZ = {
        2130968699,
        2130968989,
        2130969395
    };

    /** Upper-case letter A. */
    static public final int[]
    attrIdsUpperA = {
        2130968617,
        2130968664,
        2130969035,
        2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093,
        2130969207,
        2130969456,
        2130969551,
        2130969574, 2130969576, 2130969577,
        2130969655
    };

    /** Upper-case letter B. */
    static public final int[]
    attrIdsUpperB = {
        16843072,
        2130968898,
        2130969250,
        2130969680, 2130969688
    };

    /** Upper-case letter C. */
    static public final int[]
    attrIdsUpperC = {
        16843039, 16843040,
        16843840,
        2130968664,
        2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968695, 2130968696, 2130968697,
        2130968698,
        2130969191,
        2130969392, 2130969393, 2130969394,
        2130969574, 2130969576, 2130969577, 2130969581,
        2130969680, 2130969688, 2130969693,
    };

    /** Upper-case letter D. */
    static public final int[]
    attrIdsUpperD = {
        2130968626
    };

    /** Upper-case letter E. */
    static public final int[]
    attrIdsUpperE = {
        2130969643,
        2130969691
    };

    /** Upper-case letter F. */
    static public final int[]
    attrIdsUpperF = {
        16843071, 16843072,
        2130968745, 2130968746, 2130968747,
        2130968749, 2130968750, 2130968751,
        2130968912, 2130968913, 2130968915, 2130968916,
        2130968918
    };

    /** Upper-case letter G. */
    static public final int[]
    attrIdsUpperG = {
        2130968753
    };

    /** Upper-case letter H. */
    static public final int[]
    attrIdsUpperH = {
        16843247, 16843248, 16843249,
        2130968999,
        2130969772, 2130969773
    };

    /** Upper-case letter I. */
    static public final int[]
    attrIdsUpperI = {
        16843016,
        2130968761, 2130968762, 2130968763
    };

    /** Upper-case letter J. */
    static public final int[]
    attrIdsUpperJ = {
        16842804,
        16842901, 16842904, 16842923,
        16843039, 16843087, 16843237,
        2130968767, 2130968768,
        2130968772, 2130968773,
        2130968776, 2130968777, 2130968778,
        2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786,
        2130968791, 2130968792, 2130968793, 2130968795,
        2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815,
        2130969053,
        2130969204,
        2130969218,
        2130969223,
        2130969658,
        2130969680, 2130969688,
        2130969698,
        2130969856,
        2130969866
    };

    /** Upper-case letter K. */
    static public final int[]
    attrIdsUpperK = {
        2130968766,
        2130968787, 2130968788, 2130968789,
        2130969678,
        2130969711,
        2130969713
    };

    /** Upper-case letter L. */
    static public final int[]
    attrIdsUpperL = {
        2130968799,
        2130968800, 2130968801, 2130968802
    };

    /** Upper-case letter M. */
    static public final int[]
    attrIdsUpperM = {
        16842948,
        16842964,
        2130968758,
        2130969124,
        2130969582,
        2130969645,
        2130969724,
        2130969753, 2130969754
    };

    /** Upper-case letter N. */
    static public final int[]
    attrIdsUpperN = {
        2130968829, 2130968830, 2130968831
    };

    /** Upper-case letter O. */
    static public final int[]
    attrIdsUpperO = {
        2130969233,
        2130969235, 2130969236
    };

    /** Upper-case letter P. */
    static public final int[]
    attrIdsUpperP = {
        2130968754, 2130968755, 2130968756
    };

    /** Upper-case letter Q. */
    static public final int[]
    attrIdsUpperQ = {
        2130968805,
        2130968808
    };

    /** Upper-case letter R. */
    static public final int[]
    attrIdsUpperR = {
        2130968806,
        2130969424,
        2130969679
    };

    /** Upper-case letter S. */
    static public final int[]
    attrIdsUpperS = {
        2130968820, 2130968821, 2130968822,
        2130968919,
        2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076,
        2130969077, 2130969078, 2130969086,
        2130969184,
        2130969449,
        2130969663, 2130969665,
        2130969752,
        2130969893, 2130969895, 2130969896,
        2130969904, 2130969907, 2130969910
    };

    /** Upper-case letter T. */
    static public final int[]
    attrIdsUpperT = {
        2130969299, 2130969300
    };

    /** Upper-case letter U. */
    static public final int[]
    attrIdsUpperU = {
        2130968945, 2130968947, 2130968954
    };

    /** Upper-case letter V. */
    static public final int[]
    attrIdsUpperV = {
        2130968628, 2130968629,
        2130968986,
        2130969238,
        2130969361, 2130969362,
        2130969602, 2130969603, 2130969604, 2130969605,
        2130969977
    };

    /** Upper-case letter W. */
    static public final int[]
    attrIdsUpperW = {
        2130968943, 2130968944, 2130968945,
        2130968955
    };

    /** Upper-case letter X. */
    static public final int[]
    attrIdsUpperX = {
        2130968941, 2130968942, 2130968946, 2130968947, 2130968948,
        2130968949, 2130968950, 2130968951, 2130968952, 2130968953
    };

    /** Upper-case letter Y. */
    static public final int[]
    attrIdsUpperY = {
        16843173,
        16843551,
        16844359,
        2130968627,
        2130969280
    };

    /** Upper-case letter Z. */
    static public final int[]
    attrIdsUpperZ = {
        16843015,
        2130968726,
        2130968736, 2130968737
    };

    /** Tier 1, lower-case letter A. */
    static public final int[]
    attrIdsTier1LowerA = {
        16842948,
        16842960,
        16842972,
        16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040,
        16843071, 16843072,
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843701, 16843702,
        16843770,
        16843840,
        2130968635,
        2130968684, 2130968685, 2130968686,
        2130968759,
        2130968902,
        2130969012,
        2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154,
        2130969155, 2130969156, 2130969157, 2130969158, 2130969159,
        2130969161, 2130969162, 2130969163, 2130969164, 2130969165,
        2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310,
        2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
        2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322,
        2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
        2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334,
        2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340,
        2130969341, 2130969342,
        2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349,
        2130969350, 2130969351,
        2130969541, 2130969542,
        2130969591,
        2130969606,
        2130969936, 2130969938,
        2130969963
    };

    /** Tier 1, lower-case letter B. */
    static public final int[]
    attrIdsTier1LowerB = {
        16842948,
        16842965, 16842966, 16842967, 16842968, 16842969,
        16842972,
        16843039, 16843040,
        16843071, 16843072,
        16843699, 16843700,
        16843840,
        2130968684, 2130968685, 2130968686,
        2130968759,
        2130968899,
        2130968902,
        2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154,
        2130969155, 2130969156, 2130969157, 2130969158, 2130969159,
        2130969161, 2130969162, 2130969163, 2130969164, 2130969165,
        2130969293,
        2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310,
        2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
        2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322,
        2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
        2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334,
        2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340,
        2130969341, 2130969342,
        2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349,
        2130969350, 2130969351,
        2130969354,
    };

    /** Tier 1, lower-case letter C. */
    static public final int[]
    attrIdsTier1LowerC = {
        2130968904,
        2130969610
    };

    /** Tier 1, lower-case letter D. */
    static public final int[]
    attrIdsTier1LowerD = {
        16842948,
        16842960,
        16842972,
        16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040,
        16843071, 16843072,
        16843189, 16843190,
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843701, 16843702,
        16843770,
        16843840,
        2130968635,
        2130968684, 2130968685, 2130968686,
        2130968759,
        2130968902,
        2130968988,
        2130969012,
        2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154,
        2130969155, 2130969156, 2130969157, 2130969158, 2130969159,
        2130969161, 2130969162, 2130969163, 2130969164, 2130969165,
        2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310,
        2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
        2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322,
        2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
        2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334,
        2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340,
        2130969341, 2130969342,
        2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349,
        2130969350, 2130969351,
        2130969541, 2130969542,
        2130969591,
        2130969606,
        2130969936, 2130969938
    };

    /** Tier 1, lower-case letter E. */
    static public final int[]
    attrIdsTier1LowerE = {
        2130969279,
        2130969750
    };

    /** Tier 1, lower-case letter F. */
    static public final int[]
    attrIdsTier1LowerF = {
        16842931,
        2130969296, 2130969297, 2130969298,
        2130969343,
        2130969352, 2130969353
    };

    /** Tier 1, lower-case letter G. */
    static public final int[]
    attrIdsTier1LowerG = {
        2130968643,
        2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968968, 2130968969
    };

    /** Tier 1, lower-case letter H. */
    static public final int[]
    attrIdsTier1LowerH = {
        16842755
    };

    /** Tier 1, lower-case letter I. */
    static public final int[]
    attrIdsTier1LowerI = {
        16843250, 16843251, 16843252, 16843253, 16843254, 16843255,
        2130968992, 2130968993, 2130968994, 2130968998,
        2130969555,
        2130969619
    };

    /** Tier 1, lower-case letter J. */
    static public final int[]
    attrIdsTier1LowerJ = {
        2130968641, 2130968642, 2130968683,
        2130968828,
        2130969017,
        2130969189,
        2130969726, 2130969868
    };

    /** Tier 1, lower-case letter K. */
    static public final int[]
    attrIdsTier1LowerK = {
        2130969035
    };

    /** Tier 1, lower-case letter L. */
    static public final int[]
    attrIdsTier1LowerL = {
        2130968819,
        2130969035,
        2130969079, 2130969080,
        2130969204,
        2130969698, 2130969703
    };

    /** Tier 1, lower-case letter M. */
    static public final int[]
    attrIdsTier1LowerM = {
        2130968687, 2130968688
    };

    /** Tier 1, lower-case letter N. */
    static public final int[]
    attrIdsTier1LowerN = {
        2130968972
    };

    /** Tier 1, lower-case letter O. */
    static public final int[]
    attrIdsTier1LowerO = {
        2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131
    };

    /** Tier 1, lower-case letter P. */
    static public final int[]
    attrIdsTier1LowerP = {
        16842766,
        2130968664, 2130968665,
        2130968700,
        2130969035,
        2130969053,
        2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099,
        2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105,
        2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111,
        2130969112, 2130969113, 2130969114, 2130969115,
        2130969204,
        2130969216,
        2130969448,
        2130969638,
        2130969658,
        2130969680, 2130969688,
        2130969698,
        2130969954
    };

    /** Tier 1, lower-case letter Q. */
    static public final int[]
    attrIdsTier1LowerQ = {
        2130968687
    };

    /** Tier 1, lower-case letter R. */
    static public final int[]
    attrIdsTier1LowerR = {
        2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465,
        2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473,
        2130969474, 2130969475, 2130969476, 2130969477, 2130969478, 2130969479, 2130969480, 2130969481,
        2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489,
        2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496
    };

    /** Tier 1, lower-case letter S. */
    static public final int[]
    attrIdsTier1LowerS = {
        2130969267,
        2130969366
    };

    /** Tier 1, lower-case letter T. */
    static public final int[]
    attrIdsTier1LowerT = {
        2130969168, 2130969169, 2130969170,
        2130969171, 2130969172, 2130969173,
        2130969174
    };

    /** Tier 1, lower-case letter U. */
    static public final int[]
    attrIdsTier1LowerU = {
        16844082, 16844083,
        16844095,
        16844143,
        16844144,
        2130969166,
        2130969175, 2130969176, 2130969177,
        2130969943
    };

    /** Tier 1, lower-case letter V. */
    static public final int[]
    attrIdsTier1LowerV = {
        16843017, 16843264,
        2130969186
    };

    /** Tier 1, lower-case letter W. */
    static public final int[]
    attrIdsTier1LowerW = {
        16842755, 16842960, 16842961
    };

    /** Tier 1, lower-case letter X. */
    static public final int[]
    attrIdsTier1LowerX = {
        16842755, 16842961
    };

    /** Tier 1, lower-case letter Y. */
    static public final int[]
    attrIdsTier1LowerY = {
        16842755
    };

    /** Tier 1, lower-case letter Z. */
    static public final int[]
    attrIdsTier1LowerZ = {
        16843165, 16843166, 16843169, 16843170, 16843171,
        16843172,
        16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };

    /** Tier 1, upper-case letter A. */
    static public final int[]
    attrIdsTier1UpperA = {
        16843173, 16844052
    };

    /** Tier 1, upper-case letter B. */
    static public final int[]
    attrIdsTier1UpperB = {
        2130968631, 2130968719, 2130968920, 2130968956, 2130969572, 2130969659, 2130969660,
        2130969661, 2130969971
    };

    /** Tier 1, upper-case letter C. */
    static public final int[]
    attrIdsTier1UpperC = {
        2130969392, 2130969393, 2130969394,
        2130969574, 2130969576, 2130969577, 2130969579, 2130969581
    };

    /** Tier 1, upper-case letter D. */
    static public final int[]
    attrIdsTier1UpperD = {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840,
        2130968960, 2130969188, 2130969541, 2130969543, 2130969936,
        2130969938
    };

    /** Tier 1, upper-case letter E. */
    static public final int[]
    attrIdsTier1UpperE = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968960, 2130969188, 2130969541, 2130969543, 2130969936, 2130969938,
        2130969973, 2130969974, 2130969975, 2130969976
    };

    /** Tier 1, upper-case letter F. */
    static public final int[]
    attrIdsTier1UpperF = {
        /* No attrs */
    };

    /** Tier 1, upper-case letter G. */
    static public final int[]
    attrIdsTier1UpperG = {
        /* No attrs */
    };

    /** Tier 1, upper-case letter H. */
    static public final int[]
    attrIdsTier1UpperH = {
        /* No attrs */
    };

    /** Tier 1, upper-case letter I. */
    static public final int[]
    attrIdsTier1UpperI = {
        2130968960,
        2130969012,
        2130969188,
        2130969277,
        2130969543,
        2130969591, 2130969593, 2130969594, 2130969595, 2130969596,
        2130969714,
        2130969936
    };

    /** Tier 1, upper-case letter J. */
    static public final int[]
    attrIdsTier1UpperJ = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840,
        2130968960, 2130969188, 2130969541, 2130969543,
        2130969936, 2130969938,
        2130969972, 2130969973, 2130969974, 2130969975
    };

    /** Tier 1, upper-case letter K. */
    static public final int[]
    attrIdsTier1UpperK = {
        2130969188, 2130969543, 2130969544, 2130969545,
        2130969563, 2130969565, 2130969566,
        2130969940, 2130969941, 2130969942
    };

    /** Tier 1, upper-case letter L. */
    static public final int[]
    attrIdsTier1UpperL = {
        16842948,
        16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130968684, 2130968685, 2130968686, 2130968759, 2130968902,
        2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310,
        2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
        2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322,
        2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
        2130969329, 2130969330, 2130969331, 2130969333, 2130969334, 2130969335,
        2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341,
        2130969342,
        2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349,
        2130969350, 2130969351,
        2130969447,
        2130969452,
        2130969498,
        2130969502
    };

    /** Tier 1, upper-case letter M. */
    static public final int[]
    attrIdsTier1UpperM = {
        16842964,
        2130968758,
        2130969190,
        2130969367,
        2130969677,
        2130969754,
        2130969952
    };

    /** Tier 1, upper-case letter N. */
    static public final int[]
    attrIdsTier1UpperN = {
        16842927, 16842948,
        16843046, 16843047, 16843048,
        2130969001, 2130969006,
        2130969454,
        2130969697
    };

    /** Tier 1, upper-case letter O. */
    static public final int[]
    attrIdsTier1UpperO = {
        16842931,
        16842996, 16842997,
        16843137
    };

    /** Tier 1, upper-case letter P. */
    static public final int[]
    attrIdsTier1UpperP = {
        2130969230,
        2130969234,
    };

    /** Tier 1, upper-case letter Q. */
    static public final int[]
    attrIdsTier1UpperQ = {
        16843436,
        16843437
    };

    /** Tier 1, upper-case letter R. */
    static public final int[]
    attrIdsTier1UpperR = {
        16842930, 16843256,
        2130969055, 2130969056
    };

    /** Tier 1, upper-case letter S. */
    static public final int[]
    attrIdsTier1UpperS = {
        2130968796, 2130969227, 2130969228
    };

    /** Tier 1, upper-case letter T. */
    static public final int[]
    attrIdsTier1UpperT = {
        2130968632,
        2130968656,
        2130968738, 2130968739, 2130968740,
        2130968741, 2130968742, 2130968743, 2130968744,
        2130969287, 2130969288, 2130969289, 2130969290,
        2130969384,
        2130969389, 2130969390,
        2130969944, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949,
        2130969950, 2130969951,
        2130969957, 2130970000
    };

    /** Tier 1, upper-case letter U. */
    static public final int[]
    attrIdsTier1UpperU = {
        2130968657, 2130968658, 2130968659, 2130968660,
        2130968664
    };

    /** Tier 1, upper-case letter V. */
    static public final int[]
    attrIdsTier1UpperV = {
        2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401
    };

    /** Tier 1, upper-case letter W. */
    static public final int[]
    attrIdsTier1UpperW = {
        16843296,
        16843916,
        2130969025,
        2130969706, 2130969707, 2130969708, 2130969709,
    };

    /** Tier 1, upper-case letter X. */
    static public final int[]
    attrIdsTier1UpperX = {
        16842964,
        16843191, 16843192, 16843193, 16843194, 16843237,
        2130968664, 2130968665,
        2130968929,
        2130969035,
        2130969217,
        2130969219, 2130969220, 2130969221,
        2130969224, 2130969225,
        2130969658,
        2130969680, 2130969688,
        2130969753, 2130969754,
        2130969909
    };

    /** Tier 1, upper-case letter Y. */
    static public final int[]
    attrIdsTier1UpperY = {
        16842766,
        2130968765,
        2130969678,
        2130969713
    };

    /** Tier 1, upper-case letter Z. */
    static public final int[]
    attrIdsTier1UpperZ = {
        16843277,
        2130968664,
        2130968973, 2130968974, 2130968975, 2130968976,
        2130969558,
        2130969646,
        2130969996, 2130969997, 2130969998
    };

    /** Tier 2, lower-case letter A. */
    static public final int[]
    attrIdsTier2LowerA = {
        16843191, 16843192, 16843193, 16843194,
        2130969248, 2130969260, 2130969261, 2130969268, 2130969269,
        2130969274
    };

    /** Tier 2, lower-case letter B. */
    static public final int[]
    attrIdsTier2LowerB = {
        16843237,
        2130968748,
        2130968767, 2130968769, 2130968770, 2130968771, 2130968772,
        2130969658,
        2130969680, 2130969688,
        2130969744,
        2130969753, 2130969754
    };

    /** Tier 2, lower-case letter C. */
    static public final int[]
    attrIdsTier2LowerC = {
        16843015,
        2130968726,
        2130968728,
        2130968730, 2130968731,
        2130968736,
        2130968757,
        2130968774,
        2130969057, 2130969064,
        2130969956,
    };

    /** Tier 2, lower-case letter D. */
    static public final int[]
    attrIdsTier2LowerD = {
        2130969745, 2130969746
    };

    /** Tier 2, lower-case letter E. */
    static public final int[]
    attrIdsTier2LowerE = {
        2130969002, 2130969004, 2130969005, 2130969007,
        2130969286
    };

    /** Tier 2, lower-case letter F. */
    static public final int[]
    attrIdsTier2LowerF = {
        2130968736,
        2130969956
    };

    /** Tier 2, lower-case letter G. */
    static public final int[]
    attrIdsTier2LowerG = {
        2130969680,
        2130969688
    };

    /** Tier 2, lower-case letter H. */
    static public final int[]
    attrIdsTier2LowerH = {
        2130969871, 2130969872, 2130969873, 2130969874,
        2130969928, 2130969929, 2130969930
    };

    /** Tier 2, lower-case letter I. */
    static public final int[]
    attrIdsTier2LowerI = {
        16843958,
        16844159,
        2130969364
    };

    /** Tier 2, lower-case letter J. */
    static public final int[]
    attrIdsTier2LowerJ = {
        16842804,
        16844159,
        2130969364
    };

    /** Tier 2, lower-case letter K. */
    static public final int[]
    attrIdsTier2LowerK = {
        2130968664,
        2130968807,
        2130969278
    };

    /** Tier 2, lower-case letter L. */
    static public final int[]
    attrIdsTier2LowerL = {
        2130969386, 2130969388, 2130969551, 2130969763, 2130969894
    };

    /** Tier 2, lower-case letter M. */
    static public final int[]
    attrIdsTier2LowerM = {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    /** Tier 2, lower-case letter N. */
    static public final int[]
    attrIdsTier2LowerN = {
        16842754,
        16842766, 16842960,
        16843014, 16843156,
        16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375,
        2130968592, 2130968612, 2130968614, 2130968630,
        2130968905,
        2130969224, 2130969225,
        2130969561,
        2130969695,
        2130969917
    };

    /** Tier 2, lower-case letter O. */
    static public final int[]
    attrIdsTier2LowerO = {
        16842926,
        16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
        2130969637,
        2130969756
    };

    /** Tier 2, lower-case letter P. */
    static public final int[]
    attrIdsTier2LowerP = {
        2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508
    };

    /** Tier 2, lower-case letter Q. */
    static public final int[]
    attrIdsTier2LowerQ = {
        2130968635,
        2130969012,
        2130969540, 2130969542,
        2130969591,
        2130969936
    };

    /** Tier 2, lower-case letter R. */
    static public final int[]
    attrIdsTier2LowerR = {
        2130969564, 2130969567
    };

    /** Tier 2, lower-case letter S. */
    static public final int[]
    attrIdsTier2LowerS = {
        2130968638,
        2130968957,
        2130969293,
        2130969509,
        2130969541,
        2130969699
    };

    /** Tier 2, lower-case letter T. */
    static public final int[]
    attrIdsTier2LowerT = {
        2130968977,
        2130969294
    };

    /** Tier 2, lower-case letter U. */
    static public final int[]
    attrIdsTier2LowerU = {
        2130969813, 2130969814, 2130969815
    };

    /** Tier 2, lower-case letter V. */
    static public final int[]
    attrIdsTier2LowerV = {
        16842930, 16843256,
        2130969055, 2130969056
    };

    /** Tier 2, lower-case letter W. */
    static public final int[]
    attrIdsTier2LowerW = {
        16842960,
        2130968990,
        2130969054,
        2130969067,
        2130969291,
        2130969611, 2130969612, 2130969613,
        2130969614
    };

    /** Tier 2, lower-case letter X. */
    static public final int[]
    attrIdsTier2LowerX = {
        16842755,
        16843245,
        2130968640,
        2130969559
    };

    /** Tier 2, lower-case letter Y. */
    static public final int[]
    attrIdsTier2LowerY = {
        16844014,
        2130969953
    };

    /** Tier 2, lower-case letter Z. */
    static public final int[]
    attrIdsTier2LowerZ = {
        2130969733
    };

    /** Tier 2, upper-case letter A. */
    static public final int[]
    attrIdsTier2UpperA = {
        2130969548
    };

    /** Tier 2, upper-case letter B. */
    static public final int[]
    attrIdsTier2UpperB = {
        2130968979
    };

    /** Tier 2, upper-case letter C. */
    static public final int[]
    attrIdsTier2UpperC = {
        2130969193
    };

    /** Tier 2, upper-case letter D. */
    static public final int[]
    attrIdsTier2UpperD = {
        16843093, 16843097, 16843173, 2130969391, 2130969680
    };

    /** Tier 2, upper-case letter E. */
    static public final int[]
    attrIdsTier2UpperE = {
        2130968615,
        2130968664,
        2130969035, 2130969246, 2130969247, 2130969252, 2130969253, 2130969257, 2130969258,
        2130969259, 2130969271, 2130969272, 2130969273, 2130969274, 2130969283, 2130969455,
    };

    /** Tier 2, upper-case letter F. */
    static public final int[]
    attrIdsTier2UpperF = {
        2130969197, 2130969255,
        2130969457,
        2130969574, 2130969579, 2130969581,
        2130969680, 2130969688
    };

    /** Tier 2, upper-case letter G. */
    static public final int[]
    attrIdsTier2UpperG = {
        16842931,
        16842964,
        16842973,
        16843039,
        2130968703,
        2130969004, 2130969005,
        2130969023,
        2130969035, 2130969197,
        2130969247,
        2130969249, 2130969251,
        2130969252, 2130969253, 2130969254,
        2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
        2130969270,
        2130969272, 2130969274,
        2130969275, 2130969455,
        2130969680, 2130969688,
        2130969757, 2130969758, 2130969759, 2130969760,
        2130969918
    };

    /** Tier 2, upper-case letter H. */
    static public final int[]
    attrIdsTier2UpperH = {
        16842753, 16842960
    };

    /** Tier 2, upper-case letter I. */
    static public final int[]
    attrIdsTier2UpperI = {
        2130968803, 2130969811
    };

    /** Tier 2, upper-case letter J. */
    static public final int[]
    attrIdsTier2UpperJ = {
        2130969009, 2130969010, 2130969011, 2130969363, 2130969443, 2130969451, 2130969546,
        2130969556, 2130969568,
        2130969920, 2130969921, 2130969922
    };

    /** Tier 2, upper-case letter K. */
    static public final int[]
    attrIdsTier2UpperK = {
        2130969601
    };

    /** Tier 2, upper-case letter L. */
    static public final int[]
    attrIdsTier2UpperL = {
        16843126,
        16843465,
        2130969571
    };

    /** Tier 2, upper-case letter M. */
    static public final int[]
    attrIdsTier2UpperM = {
        2130969741
    };

    /** Tier 2, upper-case letter N. */
    static public final int[]
    attrIdsTier2UpperN = {
        16842754, 16842765, 16842766, 16842994,
        16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244,  16843245, 16843246,
        16843491,
        16844124, 16844129,
        2130968623, 2130968625,
        2130968983, 2130968987,
        2130969042, 2130969187, 2130969217, 2130969222,
        2130969245,
        2130969276, 2130969292,
        2130969569,
        2130969598,
        2130969673,
        2130969692,
        2130969712, 2130969771,
        2130969893,
        2130969978
    };

    /** Tier 2, upper-case letter O. */
    static public final int[]
    attrIdsTier2UpperO = {
        16842994,
        16843049, 16843050,
        2130968624
    };

    /** Tier 2, upper-case letter P. */
    static public final int[]
    attrIdsTier2UpperP = {
        16842994,
        16843049, 16843050,
        2130968624
    };

    /** Tier 2, upper-case letter Q. */
    static public final int[]
    attrIdsTier2UpperQ = {
        16843239,
        2130969239,
        2130969570
    };

    /** Tier 2, upper-case letter R. */
    static public final int[]
    attrIdsTier2UpperR = {
        16843039, 16843040,
        2130969447, 2130969452
    };

    /** Tier 2, upper-case letter S. */
    static public final int[]
    attrIdsTier2UpperS = {
        2130968760,
        2130968995,
        2130969028, 2130969033,
        2130969620, 2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627,
        2130969628, 2130969629, 2130969630, 2130969631, 2130969632, 2130969633,
        2130969657,
        2130969671,
        2130969776, 2130969777,
        2130969999
    };

    /** Tier 2, upper-case letter T. */
    static public final int[]
    attrIdsTier2UpperT = {
        16842972,
        16843551,
        2130969332,
        2130969541,
        2130969963
    };

    /** Tier 2, upper-case letter U. */
    static public final int[]
    attrIdsTier2UpperU = {
        2130969424
    };

    /** Tier 2, upper-case letter V. */
    static public final int[]
    attrIdsTier2UpperV = {
        2130969500,
        2130969958
    };

    /** Tier 2, upper-case letter W. */
    static public final int[]
    attrIdsTier2UpperW = {
        2130969573, 2130969580
    };

    /** Tier 2, upper-case letter X. */
    static public final int[]
    attrIdsTier2UpperX = {
        16842948,
        16842987,
        16842993,
        2130969119, 2130969120, 2130969121, 2130969122, 2130969123,
        2130969295,
        2130969656,
        2130969725,
        2130969731
    };

    /** Tier 2, upper-case letter Y. */
    static public final int[]
    attrIdsTier2UpperY = {
        2130969240
    };

    /** Tier 2, upper-case letter Z. */
    static public final int[]
    attrIdsTier2UpperZ = {
        2130968694
    };

    /** Tier 3, lower-case letter A. */
    static public final int[]
    attrIdsTier3LowerA = {
        16842804,
        16843087, 16843088,
        2130968664,
        2130968978, 2130968981,
        2130969035, 2130969185, 2130969205, 2130969551,
        2130969753, 2130969754, 2130969892
    };

    /** Tier 3, lower-case letter B. */
    static public final int[]
    attrIdsTier3LowerB = {
        16842804,
        16842970,
        16843039, 16843087, 16843088,
        16843296, 16843364,
        2130968633, 2130968634, 2130968647, 2130968654,
        2130968664,
        2130968809, 2130968897,
        2130968980,
        2130969192, 2130969197, 2130969205,
        2130969226,
        2130969292,
        2130969641, 2130969642, 2130969666, 2130969667, 2130969668,
        2130969761,
        2130969770,
        2130969955, 2130969964,
    };

    /** Tier 3, lower-case letter C. */
    static public final int[]
    attrIdsTier3LowerC = {
        16842994,
        16843062,
        2130968618,
        2130969497,
        2130969670,
        2130969700
    };

    /** Tier 3, lower-case letter D. */
    static public final int[]
    attrIdsTier3LowerD = {
        2130969715, 2130969716, 2130969717, 2130969718, 2130969719
    };

    /** Tier 3, lower-case letter E. */
    static public final int[]
    attrIdsTier3LowerE = {
        2130968924, 2130968925, 2130968926, 2130968927, 2130968928,
        2130968930, 2130968931,
        2130968932, 2130968933, 2130968934
    };

    /** Tier 3, lower-case letter F. */
    static public final int[]
    attrIdsTier3LowerF = {
        2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918,
        2130969680, 2130969688,
        2130969753, 2130969754
    };

    /** Tier 3, lower-case letter G. */
    static public final int[]
    attrIdsTier3LowerG = {
        16843039, 16843040,
        16843840,
        2130968664,
        2130968689,
        2130968923, 2130969680, 2130969688
    };

    /** Tier 3, lower-case letter H. */
    static public final int[]
    attrIdsTier3LowerH = {
        2130968733,
        2130968872,
        2130969662
    };

    /** Tier 3, lower-case letter I. */
    static public final int[]
    attrIdsTier3LowerI = {
        16842766, 16842788,
        16843078,
        16843486, 16843487,
        2130969194, 2130969195,
        2130969281, 2130969282,
        2130969501,
        2130969869, 2130969870,
        2130969875, 2130969876, 2130969877,
        2130969881, 2130969882, 2130969883,
        2130969887, 2130969888, 2130969889,
        2130969924, 2130969925, 2130969926, 2130969931
    };

    /** Tier 3, lower-case letter J. */
    static public final int[]
    attrIdsTier3LowerJ = {
        2130968893, 2130968894, 2130968895, 2130968896,
        2130969029,
        2130969755
    };

    /** Tier 3, lower-case letter K. */
    static public final int[]
    attrIdsTier3LowerK = {
        2130969721,
        2130969722,
        2130969723
    };

    /** Tier 3, lower-case letter L. */
    static public final int[]
    attrIdsTier3LowerL = {
        16843039,
        2130968613,
        2130968636,
        2130968661,
        2130968664, 2130968665,
        2130969035,
        2130969444,
        2130969680, 2130969688
    };

    /** Tier 3, lower-case letter M. */
    static public final int[]
    attrIdsTier3LowerM = {
        16842930,
        16843126,
        16843131,
        16843362,
        2130969617
    };

    /** Tier 3, lower-case letter N. */
    static public final int[]
    attrIdsTier3LowerN = {
        16842960,
        2130968903
    };

    /** Tier 3, lower-case letter O. */
    static public final int[]
    attrIdsTier3LowerO = {
        16843036,
        16843156, 16843157, 16843158,
        16843532, 16843533
    };

    /** Tier 3, lower-case letter P. */
    static public final int[]
    attrIdsTier3LowerP = {
        16843161
    };

    /** Tier 3, lower-case letter Q. */
    static public final int[]
    attrIdsTier3LowerQ = {
        2130968982
    };

    /** Tier 3, lower-case letter R. */
    static public final int[]
    attrIdsTier3LowerR = {
        16843044, 16843045,
        16843074,
        2130969701,
        2130969729,
        2130969774, 2130969775,
        2130969779,
        2130969878, 2130969879, 2130969880,
        2130969923,
        2130969933, 2130969934
    };

    /** Tier 3, lower-case letter S. */
    static public final int[]
    attrIdsTier3LowerS = {
        2130969956
    };

    /** Tier 3, lower-case letter T. */
    static public final int[]
    attrIdsTier3LowerT = {
        16843247, 16843248, 16843249, 16843627, 16843628,
        2130968999,
        2130969772, 2130969773,
        2130969780, 2130969781
    };

    /** Tier 3, lower-case letter U. */
    static public final int[]
    attrIdsTier3LowerU = {
        16843247, 16843248, 16843249, 16843627, 16843628,
        2130968999,
        2130969772, 2130969773,
        2130969780, 2130969781
    };

    /** Tier 3, lower-case letter V. */
    static public final int[]
    attrIdsTier3LowerV = {
        16842754, 16842994,
        16843087
    };

    /** Tier 3, lower-case letter W. */
    static public final int[]
    attrIdsTier3LowerW = {
        2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788,
        2130969789, 2130969790, 2130969791, 2130969792, 2130969793, 2130969794, 2130969795,
        2130969796, 2130969797, 2130969798, 2130969799, 2130969800, 2130969801, 2130969802,
        2130969803, 2130969805, 2130969806, 2130969808, 2130969809, 2130969810
    };

    /** Tier 3, lower-case letter X. */
    static public final int[]
    attrIdsTier3LowerX = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
        16843105, 16843106, 16843107, 16843108,
        16843692,
        16844165,
        2130969167, 2130969176,
        2130969816, 2130969865
    };

    /** Tier 3, lower-case letter Y. */
    static public final int[]
    attrIdsTier3LowerY = {
        2130969860
    };

    /** Tier 3, lower-case letter Z. */
    static public final int[]
    attrIdsTier3LowerZ = {
        16842766,
        16842906, 16843039,
        16843071, 16843088, 16843095, 16843098,
        2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714,
        2130968715, 2130968716, 2130968717, 2130968718, 2130968935, 2130968936, 2130968937,
        2130968938, 2130968939, 2130968940, 2130968958, 2130968959,
        2130969043, 2130969044, 2130969045, 2130969046, 2130969047,
        2130969048, 2130969049, 2130969050,
        2130969058, 2130969059,
        2130969060, 2130969061,
        2130969062, 2130969063, 2130969065, 2130969066, 2130969070,
        2130969199, 2130969200, 2130969201, 2130969202,
        2130969208, 2130969209, 2130969210, 2130969211,
        2130969586, 2130969587, 2130969588, 2130969589, 2130969590,
        2130969607, 2130969608, 2130969609,
        2130969634, 2130969635, 2130969636,
        2130969680, 2130969688, 2130969734, 2130969735, 2130969736,
        2130969737, 2130969738, 2130969739, 2130969740, 2130969767,
        2130969768, 2130969769
    };

    /** Tier 3, upper-case letter A. */
    static public final int[]
    attrIdsTier3UpperA = {
        16842804, 2130969051, 2130969052
    };

    /** Tier 3, upper-case letter B. */
    static public final int[]
    attrIdsTier3UpperB = {
        16842901, 16842904, 16842964,
        2130968804,
        2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183,
        2130969365,
        2130969676, 2130969677,
        2130969903,
        2130969919
    };

    /** Tier 3, upper-case letter C. */
    static public final int[]
    attrIdsTier3UpperC = {
        16842927,
        16843072,
        2130968727,
        2130968817, 2130968818,
        2130968906, 2130968907, 2130968908, 2130968909,
        2130968910, 2130968911, 2130969385,
        2130969387,
        2130969445,
        2130969455,
        2130969549, 2130969550,
        2130969617,
        2130969762,
        2130969764, 2130969765,
        2130969893,
        2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902,
        2130969905, 2130969906
    };

    /** Tier 3, upper-case letter D. */
    static public final int[]
    attrIdsTier3UpperD = {
        16842804,
        16842904,
        16842965,
        16842998,
        16843071,
        16843072,
        16843087,
        2130968664
    };

    /** Tier 3, upper-case letter E. */
    static public final int[]
    attrIdsTier3UpperE = {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840
    };

    /** Tier 3, upper-case letter F. */
    static public final int[]
    attrIdsTier3UpperF = {
        16842960,
        2130968653,
        2130968900, 2130968901,
        2130969029,
        2130969294,
        2130969538, 2130969591,
        2130969732, 2130969935, 2130969937
    };

    /** Tier 3, upper-case letter G. */
    static public final int[]
    attrIdsTier3UpperG = {
        16842964,
        2130969116, 2130969117, 2130969118,
        2130969677
    };

    /** Tier 3, upper-case letter H. */
    static public final int[]
    attrIdsTier3UpperH = {
        2130968903,
        2130969651, 2130969652, 2130969653, 2130969654
    };

    /** Tier 3, upper-case letter I. */
    static public final int[]
    attrIdsTier3UpperI = {
        16842752,
        16842970,
        2130969575, 2130969578,
        2130969867
    };

    /** Tier 3, upper-case letter J. */
    static public final int[]
    attrIdsTier3UpperJ = {
        16842964,
        2130968664, 2130968665
    };

    /** Tier 3, upper-case letter K. */
    static public final int[]
    attrIdsTier3UpperK = {
        16842948
    };

    /** Tier 3, upper-case letter L. */
    static public final int[]
    attrIdsTier3UpperL = {
        2130969965, 2130969966,
        2130969967, 2130969968, 2130969969, 2130969970
    };

    /** Tier 3, upper-case letter M. */
    static public final int[]
    attrIdsTier3UpperM = {
        16842960, 16842994, 16842995
    };

    /** Tier 3, upper-case letter N. */
    static public final int[]
    attrIdsTier3UpperN = {
        2130969989, 2130969990, 2130969991, 2130969992, 2130969993, 2130969994, 2130969995
    };

    /** Tier 3, upper-case letter O. */
    static public final int[]
    attrIdsTier3UpperO = {
        2130968646,
        2130969040,
        2130969196,
        2130969961
    };

    /** Tier 3, upper-case letter P. */
    static public final int[]
    attrIdsTier3UpperP = {
        2130970001, 2130970002, 2130970003, 2130970004, 2130970005, 2130970006, 2130970007, 2130970008
    };

    /** Tier 3, upper-case letter Q. */
    static public final int[]
    attrIdsTier3UpperQ = {
        2130970009, 2130970010, 2130970012, 2130970015
    };

    /** Tier 3, upper-case letter R. */
    static public final int[]
    attrIdsTier3UpperR = {
        2130970011, 2130970013, 2130970016, 2130970017
    };

    /** Tier 3, upper-case letter S. */
    static public final int[]
    attrIdsTier3UpperS = {
        2130970014
    };
}
