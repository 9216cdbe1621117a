/*
 * Holds two kinds of fixed integer data and no behavior. The ID_ fields are int constants, each
 * between 0 and 66. The ATTRS_ fields are int arrays holding ordered lists of large identifier
 * values. Nothing in the class reads or combines either kind, and a field's name does not show
 * which array, if any, a given constant belongs with. Values repeat freely, both among the
 * constants and across arrays, so a number means something only together with the array it is used
 * on. Because the class is abstract and every member is static, it is reached through its class
 * name and cannot be created with new.
 */
package app.resources;

// 样式属性数组（属性Id）及其下标
public abstract class ResourceIds {

    /**
     * Each ID_ field is a static final int set from a constant expression, so the Java compiler
     * copies its value into every class that reads it. Changing a number here does nothing for
     * code already compiled against the old value until that code is recompiled as well.
     */
    public static final int ID_A0 = 12;
    /**
     * The 1-suffixed uppercase constants climb one per letter from 6 at ID_A1 to 22 at ID_Q1.
     * Lowercase and later ones restart at 0 several times (ID_S1, ID_e1, ID_n1, ID_q1, ID_u1), so
     * neighbouring names do not imply neighbouring values.
     */
    public static final int ID_A1 = 6;
    /**
     * Zero is shared by many constants here, among them ID_A2, ID_A6, ID_B4, ID_C2 and ID_D3, so
     * the value alone cannot say which field it came from. A switch that used two of these as case
     * labels would not compile, because Java rejects duplicate case constants.
     */
    public static final int ID_A2 = 0;
    public static final int ID_A3 = 19;
    /**
     * ID_A5 to ID_E5 run 30 to 34, ID_V5 to ID_Z5 run 0 to 4, and ID_a5 to ID_z5 run 2 to 27.
     * Suffix and letter case together, not the letter alone, decide which run a constant sits in.
     */
    public static final int ID_A5 = 30;
    /**
     * ID_A6 through ID_Z6 step by one from 0 to 25, one value per letter. For example, ID_X6 = 23
     * is the twenty-fourth value of that run.
     */
    public static final int ID_A6 = 0;
    /**
     * ID_A7 to ID_Z7 run 9 to 34 without a break. The lowercase 7-suffixed constants restart at 0
     * more than once (ID_b7, ID_p7, ID_r7), so they form separate counts.
     */
    public static final int ID_A7 = 9;
    /**
     * As a subscript, 63 needs an array of at least 64 entries. ATTRS_C, with 127 entries, is long
     * enough, while ATTRS_a, with 29, would throw ArrayIndexOutOfBoundsException.
     */
    public static final int ID_A8 = 63;
    public static final int ID_B0 = 13;
    public static final int ID_B1 = 7;
    public static final int ID_B3 = 20;
    public static final int ID_B4 = 0;
    public static final int ID_B5 = 31;
    public static final int ID_B6 = 1;
    public static final int ID_B7 = 10;
    public static final int ID_B8 = 64;
    public static final int ID_C0 = 14;
    public static final int ID_C1 = 8;
    public static final int ID_C2 = 0;
    public static final int ID_C4 = 1;
    public static final int ID_C5 = 32;
    public static final int ID_C6 = 2;
    public static final int ID_C7 = 11;
    public static final int ID_C8 = 65;
    public static final int ID_D0 = 15;
    public static final int ID_D1 = 9;
    public static final int ID_D2 = 1;
    public static final int ID_D3 = 0;
    public static final int ID_D4 = 2;
    public static final int ID_D5 = 33;
    public static final int ID_D6 = 3;
    public static final int ID_D7 = 12;
    public static final int ID_D8 = 66;
    public static final int ID_E0 = 16;
    public static final int ID_E1 = 10;
    public static final int ID_E3 = 1;
    public static final int ID_E5 = 34;
    public static final int ID_E6 = 4;
    public static final int ID_E7 = 13;
    /**
     * ID_F through ID_M form the consecutive run 1 to 8 in name order. Each is its own literal, so
     * editing one leaves the others unchanged; nothing here derives one value from another.
     */
    public static final int ID_F = 1;
    public static final int ID_F0 = 17;
    public static final int ID_F1 = 11;
    public static final int ID_F3 = 2;
    public static final int ID_F6 = 5;
    public static final int ID_F7 = 14;
    /**
     * The 8-suffixed constants are not one sequence. ID_a8 to ID_v8 go 35 to 56, ID_w8 to ID_z8 go
     * 59 to 62, and ID_A8 to ID_D8 go 63 to 66, while ID_F8 to ID_H8 restart at 0.
     */
    public static final int ID_F8 = 0;
    public static final int ID_G = 2;
    public static final int ID_G0 = 18;
    public static final int ID_G1 = 12;
    public static final int ID_G4 = 0;
    public static final int ID_G6 = 6;
    public static final int ID_G7 = 15;
    public static final int ID_G8 = 1;
    public static final int ID_H = 3;
    public static final int ID_H0 = 19;
    public static final int ID_H1 = 13;
    public static final int ID_H2 = 0;
    public static final int ID_H3 = 1;
    public static final int ID_H4 = 1;
    public static final int ID_H6 = 7;
    public static final int ID_H7 = 16;
    public static final int ID_H8 = 2;
    public static final int ID_I = 4;
    public static final int ID_I0 = 20;
    public static final int ID_I1 = 14;
    public static final int ID_I2 = 1;
    public static final int ID_I3 = 2;
    public static final int ID_I4 = 2;
    public static final int ID_I6 = 8;
    public static final int ID_I7 = 17;
    public static final int ID_J = 5;
    public static final int ID_J0 = 21;
    public static final int ID_J1 = 15;
    public static final int ID_J2 = 2;
    public static final int ID_J3 = 3;
    public static final int ID_J4 = 3;
    public static final int ID_J6 = 9;
    public static final int ID_J7 = 18;
    public static final int ID_K = 6;
    public static final int ID_K0 = 22;
    public static final int ID_K1 = 16;
    public static final int ID_K3 = 4;
    public static final int ID_K4 = 4;
    public static final int ID_K6 = 10;
    public static final int ID_K7 = 19;
    public static final int ID_L = 7;
    public static final int ID_L0 = 23;
    public static final int ID_L1 = 17;
    public static final int ID_L3 = 6;
    public static final int ID_L5 = 0;
    public static final int ID_L6 = 11;
    public static final int ID_L7 = 20;
    public static final int ID_M = 8;
    public static final int ID_M0 = 24;
    public static final int ID_M1 = 18;
    public static final int ID_M3 = 7;
    public static final int ID_M6 = 12;
    public static final int ID_M7 = 21;
    public static final int ID_N0 = 25;
    public static final int ID_N1 = 19;
    public static final int ID_N3 = 8;
    public static final int ID_N6 = 13;
    public static final int ID_N7 = 22;
    public static final int ID_O0 = 26;
    public static final int ID_O1 = 20;
    public static final int ID_O3 = 9;
    public static final int ID_O6 = 14;
    public static final int ID_O7 = 23;
    public static final int ID_P0 = 27;
    public static final int ID_P1 = 21;
    public static final int ID_P6 = 15;
    public static final int ID_P7 = 24;
    /**
     * ID_Q to ID_Z hold 0 to 9, the same numbers as ID_Q3 to ID_Z3. They are still separate
     * fields, so changing one set leaves the other as it is.
     */
    public static final int ID_Q = 0;
    public static final int ID_Q0 = 28;
    public static final int ID_Q1 = 22;
    public static final int ID_Q3 = 0;
    public static final int ID_Q5 = 0;
    public static final int ID_Q6 = 16;
    public static final int ID_Q7 = 25;
    public static final int ID_R = 1;
    public static final int ID_R0 = 29;
    public static final int ID_R3 = 1;
    public static final int ID_R6 = 17;
    public static final int ID_R7 = 26;
    public static final int ID_S = 2;
    public static final int ID_S0 = 30;
    public static final int ID_S1 = 0;
    public static final int ID_S3 = 2;
    public static final int ID_S5 = 0;
    public static final int ID_S6 = 18;
    public static final int ID_S7 = 27;
    public static final int ID_T = 3;
    public static final int ID_T0 = 31;
    public static final int ID_T1 = 1;
    public static final int ID_T3 = 3;
    public static final int ID_T6 = 19;
    public static final int ID_T7 = 28;
    public static final int ID_U = 4;
    public static final int ID_U0 = 32;
    public static final int ID_U3 = 4;
    public static final int ID_U6 = 20;
    public static final int ID_U7 = 29;
    public static final int ID_V = 5;
    public static final int ID_V0 = 33;
    public static final int ID_V3 = 5;
    public static final int ID_V5 = 0;
    public static final int ID_V6 = 21;
    public static final int ID_V7 = 30;
    public static final int ID_W = 6;
    public static final int ID_W0 = 34;
    public static final int ID_W3 = 6;
    public static final int ID_W5 = 1;
    public static final int ID_W6 = 22;
    public static final int ID_W7 = 31;
    public static final int ID_X = 7;
    public static final int ID_X0 = 35;
    public static final int ID_X3 = 7;
    public static final int ID_X5 = 2;
    public static final int ID_X6 = 23;
    public static final int ID_X7 = 32;
    public static final int ID_Y = 8;
    public static final int ID_Y0 = 36;
    public static final int ID_Y3 = 8;
    public static final int ID_Y4 = 0;
    public static final int ID_Y5 = 3;
    public static final int ID_Y6 = 24;
    public static final int ID_Y7 = 33;
    public static final int ID_Z = 9;
    public static final int ID_Z0 = 37;
    public static final int ID_Z2 = 0;
    public static final int ID_Z3 = 9;
    public static final int ID_Z4 = 1;
    public static final int ID_Z5 = 4;
    public static final int ID_Z6 = 25;
    public static final int ID_Z7 = 34;
    /**
     * The uppercase 0-suffixed constants run 12 at ID_A0 to 37 at ID_Z0. The lowercase ones split:
     * ID_a0 to ID_k0 run 10 to 20, and ID_p0 to ID_z0 start again from 0. ID_n0 and ID_r0 both
     * equal 3, and ID_a0 and ID_y0 both equal 10.
     */
    public static final int ID_a0 = 10;
    public static final int ID_a1 = 39;
    public static final int ID_a3 = 1;
    public static final int ID_a5 = 2;
    public static final int ID_a6 = 5;
    public static final int ID_a8 = 35;
    public static final int ID_b0 = 11;
    public static final int ID_b1 = 40;
    public static final int ID_b4 = 0;
    public static final int ID_b5 = 3;
    public static final int ID_b6 = 6;
    public static final int ID_b7 = 0;
    public static final int ID_b8 = 36;
    public static final int ID_c0 = 12;
    public static final int ID_c1 = 41;
    public static final int ID_c4 = 1;
    public static final int ID_c5 = 4;
    public static final int ID_c6 = 7;
    public static final int ID_c7 = 1;
    public static final int ID_c8 = 37;
    public static final int ID_d0 = 13;
    public static final int ID_d4 = 2;
    /**
     * 3 + 2 is a constant expression that the compiler folds to 5, so every reader sees 5 exactly
     * as if a literal were written. It keeps the lowercase 5-suffixed run unbroken between ID_c5 =
     * 4 and ID_e5 = 6.
     */
    public static final int ID_d5 = 3 + 2;
    public static final int ID_d6 = 8;
    public static final int ID_d7 = 2;
    public static final int ID_d8 = 38;
    public static final int ID_e0 = 14;
    public static final int ID_e1 = 0;
    public static final int ID_e4 = 3;
    public static final int ID_e5 = 6;
    public static final int ID_e6 = 9;
    public static final int ID_e7 = 3;
    public static final int ID_e8 = 39;
    public static final int ID_f0 = 15;
    public static final int ID_f1 = 1;
    public static final int ID_f3 = 0;
    public static final int ID_f4 = 4;
    public static final int ID_f5 = 7;
    public static final int ID_f7 = 4;
    public static final int ID_f8 = 40;
    public static final int ID_g0 = 16;
    public static final int ID_g1 = 2;
    public static final int ID_g3 = 1;
    public static final int ID_g4 = 5;
    public static final int ID_g5 = 8;
    public static final int ID_g7 = 5;
    public static final int ID_g8 = 41;
    public static final int ID_h0 = 17;
    public static final int ID_h1 = 3;
    public static final int ID_h2 = 0;
    public static final int ID_h3 = 2;
    public static final int ID_h4 = 6;
    public static final int ID_h5 = 9;
    public static final int ID_h7 = 6;
    public static final int ID_h8 = 42;
    public static final int ID_i0 = 18;
    public static final int ID_i1 = 4;
    public static final int ID_i2 = 1;
    public static final int ID_i4 = 7;
    public static final int ID_i5 = 10;
    public static final int ID_i7 = 7;
    public static final int ID_i8 = 43;
    public static final int ID_j0 = 19;
    public static final int ID_j1 = 5;
    public static final int ID_j3 = 0;
    /**
     * ID_j4 and ID_j5 are both 11, just as ID_k4 and ID_k5 are both 12. After ID_i4 = 7 the
     * lowercase 4-suffixed run jumps to 11, so these pairs coincide in value even though their
     * runs differ.
     */
    public static final int ID_j4 = 11;
    public static final int ID_j5 = 11;
    public static final int ID_j6 = 0;
    public static final int ID_j7 = 8;
    public static final int ID_j8 = 44;
    public static final int ID_k0 = 20;
    public static final int ID_k1 = 6;
    public static final int ID_k2 = 0;
    public static final int ID_k3 = 1;
    public static final int ID_k4 = 12;
    public static final int ID_k5 = 12;
    public static final int ID_k6 = 1;
    public static final int ID_k7 = 9;
    public static final int ID_k8 = 45;
    /**
     * ID_l through ID_s run 0 to 7 one letter at a time, and ID_v, ID_w and ID_x run 0 to 2 in the
     * same way. Each run begins from zero again.
     */
    public static final int ID_l = 0;
    public static final int ID_l2 = 1;
    public static final int ID_l3 = 2;
    public static final int ID_l5 = 13;
    public static final int ID_l6 = 2;
    public static final int ID_l7 = 10;
    public static final int ID_l8 = 46;
    public static final int ID_m = 1;
    public static final int ID_m2 = 2;
    public static final int ID_m3 = 3;
    public static final int ID_m4 = 0;
    public static final int ID_m5 = 14;
    public static final int ID_m6 = 3;
    public static final int ID_m7 = 12;
    public static final int ID_m8 = 47;
    public static final int ID_n = 2;
    public static final int ID_n0 = 3;
    public static final int ID_n1 = 0;
    public static final int ID_n2 = 3;
    public static final int ID_n3 = 4;
    public static final int ID_n4 = 1;
    public static final int ID_n5 = 15;
    public static final int ID_n6 = 4;
    public static final int ID_n7 = 14;
    public static final int ID_n8 = 48;
    public static final int ID_o = 3;
    public static final int ID_o1 = 1;
    public static final int ID_o2 = 4;
    public static final int ID_o3 = 5;
    public static final int ID_o4 = 2;
    public static final int ID_o5 = 16;
    public static final int ID_o6 = 5;
    public static final int ID_o8 = 49;
    public static final int ID_p = 4;
    /**
     * ID_p0 = 0 and ID_q0 = 1 start the lowercase 0-suffixed count again below ID_a0 = 10. The
     * count then goes 3, 4, 5 at ID_r0, ID_s0 and ID_t0.
     */
    public static final int ID_p0 = 0;
    public static final int ID_p2 = 5;
    public static final int ID_p3 = 6;
    public static final int ID_p5 = 17;
    public static final int ID_p6 = 6;
    public static final int ID_p7 = 0;
    public static final int ID_p8 = 50;
    public static final int ID_q = 5;
    public static final int ID_q0 = 1;
    public static final int ID_q1 = 0;
    public static final int ID_q2 = 6;
    public static final int ID_q3 = 7;
    public static final int ID_q5 = 18;
    public static final int ID_q6 = 7;
    public static final int ID_q8 = 51;
    public static final int ID_r = 6;
    public static final int ID_r0 = 3;
    public static final int ID_r1 = 1;
    public static final int ID_r2 = 7;
    public static final int ID_r3 = 8;
    public static final int ID_r4 = 0;
    public static final int ID_r5 = 19;
    public static final int ID_r7 = 0;
    public static final int ID_r8 = 52;
    public static final int ID_s = 7;
    public static final int ID_s0 = 4;
    public static final int ID_s1 = 2;
    public static final int ID_s2 = 8;
    public static final int ID_s3 = 9;
    public static final int ID_s4 = 1;
    public static final int ID_s5 = 20;
    public static final int ID_s7 = 1;
    public static final int ID_s8 = 53;
    public static final int ID_t0 = 5;
    public static final int ID_t2 = 9;
    public static final int ID_t3 = 10;
    public static final int ID_t5 = 21;
    public static final int ID_t7 = 2;
    public static final int ID_t8 = 54;
    public static final int ID_u0 = 6;
    public static final int ID_u1 = 0;
    public static final int ID_u2 = 10;
    public static final int ID_u3 = 11;
    public static final int ID_u4 = 0;
    public static final int ID_u5 = 22;
    public static final int ID_u7 = 3;
    public static final int ID_u8 = 55;
    public static final int ID_v = 0;
    public static final int ID_v0 = 7;
    public static final int ID_v1 = 1;
    public static final int ID_v2 = 11;
    public static final int ID_v3 = 12;
    public static final int ID_v4 = 1;
    public static final int ID_v5 = 23;
    public static final int ID_v7 = 4;
    public static final int ID_v8 = 56;
    public static final int ID_w = 1;
    /**
     * 7 + 1 folds to 8 at compile time, placing ID_w0 between ID_v0 = 7 and ID_x0 = 9.
     */
    public static final int ID_w0 = 7 + 1;
    public static final int ID_w1 = 2;
    public static final int ID_w2 = 12;
    public static final int ID_w3 = 13;
    public static final int ID_w5 = 24;
    public static final int ID_w7 = 5;
    /**
     * 56 + 3 folds to 59. Together with ID_x8 = 60, ID_y8 = 61 and ID_z8 = 62, the +3 offsets make
     * this run 59 to 62 rather than the 56 to 59 the left operands alone would give.
     */
    public static final int ID_w8 = 56 + 3;
    public static final int ID_x = 2;
    public static final int ID_x0 = 9;
    public static final int ID_x1 = 3;
    /**
     * 16 - 1 folds to 15, which puts ID_x2 after ID_w2 = 12 and before ID_y2 = 15 + 1 = 16.
     */
    public static final int ID_x2 = 16 - 1;
    /**
     * 13 + 1 folds to 14. With ID_y3 = 15 and ID_z3 = 16, the lowercase 3-suffixed run continues
     * one step at a time from ID_w3 = 13.
     */
    public static final int ID_x3 = 13 + 1;
    public static final int ID_x4 = 0;
    public static final int ID_x5 = 25;
    public static final int ID_x7 = 6;
    public static final int ID_x8 = 57 + 3;
    public static final int ID_y0 = 10;
    public static final int ID_y1 = 4;
    public static final int ID_y2 = 15 + 1;
    public static final int ID_y3 = 14 + 1;
    public static final int ID_y4 = 1;
    public static final int ID_y5 = 26;
    public static final int ID_y7 = 7;
    public static final int ID_y8 = 58 + 3;
    public static final int ID_z0 = 11;
    public static final int ID_z1 = 5;
    public static final int ID_z3 = 15 + 1;
    public static final int ID_z4 = 2;
    public static final int ID_z5 = 27;
    public static final int ID_z7 = 8;
    /**
     * 59 + 3 folds to 62. The same run continues at ID_A8 = 63 near the top of the list, because
     * the fields are ordered by name rather than by value.
     */
    public static final int ID_z8 = 59 + 3;
    /**
     * ATTRS_a has 29 entries in ascending order, so valid subscripts are 0 to 28. Inserting a
     * value in the middle moves every later entry up by one, so any constant used as a subscript
     * at or past that point would then name a different entry.
     */
    public static final int[] ATTRS_a = new int[]{
            2130968654, 2130968661, 2130968662, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900,
            2130968901, 2130968948, 2130968978, 2130968979, 2130969014, 2130969126, 2130969136, 2130969144,
            2130969145, 2130969149, 2130969176, 2130969204, 2130969342, 2130969469, 2130969549, 2130969557,
            2130969558, 2130969741, 2130969745, 2130969879, 2130969892
    };
    /**
     * final pins only the array reference, not its elements. A write such as ATTRS_b[0] = x would
     * be seen by every reader of this shared static array for as long as the class is loaded.
     */
    public static final int[] ATTRS_b = new int[]{16842931};
    public static final int[] ATTRS_c = new int[]{16843071};
    /**
     * ATTRS_d has length 0, so any subscript, even 0, throws ArrayIndexOutOfBoundsException. Only
     * length checks and loops, which run zero times, are valid on it.
     */
    public static final int[] ATTRS_d = new int[]{};
    public static final int[] ATTRS_e = new int[]{
            2130968654, 2130968661, 2130968810, 2130969126, 2130969745, 2130969892
    };
    public static final int[] ATTRS_f = new int[]{
            2130969038, 2130969182
    };
    /**
     * ATTRS_g has 8 entries, subscripts 0 to 7. Its first value, 16842994, is at index 0 here but
     * at index 1 in both ATTRS_y6 and ATTRS_Q8, which shows that positions must be read per array.
     */
    public static final int[] ATTRS_g = new int[]{
            16842994, 2130968721, 2130968722, 2130969331, 2130969332, 2130969461, 2130969665, 2130969683
    };
    /**
     * ATTRS_h and ATTRS_t6 hold the same six values in the same order. Each is created by its own
     * new int[], so they are distinct objects: == between them is false, while
     * java.util.Arrays.equals is true, and writing to one does not change the other.
     */
    public static final int[] ATTRS_h = new int[]{
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * 16843161 is at index 1 here, at index 0 in ATTRS_j, and is the only entry of ATTRS_u6. The
     * same value therefore needs a different subscript in each of the three arrays.
     */
    public static final int[] ATTRS_i = new int[]{
            16842960, 16843161
    };
    public static final int[] ATTRS_j = new int[]{
            16843161, 16843849, 16843850, 16843851
    };
    /**
     * 2130969014 sits at index 3 here but at index 12 in ATTRS_a, index 1 in ATTRS_N, index 4 in
     * ATTRS_j2 and index 0 in ATTRS_e2.
     */
    public static final int[] ATTRS_k = new int[]{
            16842964, 16843919, 16844096, 2130969014, 2130969039, 2130969319, 2130969320, 2130969731
    };
    public static final int[] ATTRS_t = new int[]{
            2130969725, 2130969726, 2130969728, 2130969729
    };
    public static final int[] ATTRS_u = new int[]{
            2130969314, 2130969315, 2130969316
    };
    public static final int[] ATTRS_y = new int[]{
            16843033, 2130969715, 2130969877, 2130969878
    };
    public static final int[] ATTRS_z = new int[]{
            16843074, 2130969871, 2130969872, 2130969873
    };
    public static final int[] ATTRS_A = new int[]{
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    /**
     * ATTRS_B has 22 entries, subscripts 0 to 21. 2130969324 is at index 19 here but at index 2 in
     * both ATTRS_w4 and ATTRS_A4.
     */
    public static final int[] ATTRS_B = new int[]{
            16842804, 2130968647, 2130968648, 2130968649, 2130968650, 2130968651, 2130968993, 2130968994,
            2130968995, 2130968996, 2130968998, 2130968999, 2130969000, 2130969001, 2130969018, 2130969069,
            2130969101, 2130969110, 2130969240, 2130969324, 2130969791, 2130969847
    };
    /**
     * ATTRS_C has 127 entries in ascending order, spread as fifteen full rows of eight and a last
     * row of seven. Valid subscripts are 0 to 126, so every ID_ constant, the largest being 66,
     * fits within it.
     */
    public static final int[] ATTRS_C = new int[]{
            16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
            2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
            2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
            2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
            2130968610, 2130968611, 2130968615, 2130968618, 2130968619, 2130968620, 2130968621, 2130968646,
            2130968695, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968724, 2130968725,
            2130968755, 2130968766, 2130968823, 2130968825, 2130968826, 2130968828, 2130968829, 2130968830,
            2130968831, 2130968850, 2130968852, 2130968865, 2130968913, 2130968975, 2130968976, 2130968977,
            2130968981, 2130968988, 2130969005, 2130969006, 2130969010, 2130969011, 2130969012, 2130969144,
            2130969168, 2130969327, 2130969328, 2130969329, 2130969330, 2130969333, 2130969334, 2130969335,
            2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969508, 2130969509,
            2130969510, 2130969548, 2130969550, 2130969566, 2130969568, 2130969569, 2130969570, 2130969627,
            2130969628, 2130969629, 2130969630, 2130969707, 2130969708, 2130969755, 2130969814, 2130969816,
            2130969817, 2130969818, 2130969820, 2130969821, 2130969822, 2130969823, 2130969834, 2130969835,
            2130969894, 2130969895, 2130969897, 2130969898, 2130969954, 2130969982, 2130969983, 2130969984,
            2130969985, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991
    };
    /**
     * ATTRS_D has 12 entries, subscripts 0 to 11. A constant of 12 or more used on it would throw.
     */
    public static final int[] ATTRS_D = new int[]{
            2130968655, 2130968665, 2130968666, 2130968668, 2130968669, 2130968670, 2130969146, 2130969147,
            2130969408, 2130969486, 2130969952, 2130969953
    };
    public static final int[] ATTRS_E = new int[]{
            16843065, 2130969131, 2130969177, 2130969421, 2130969655, 2130969658, 2130969907, 2130969910,
            2130969912
    };
    /**
     * 2130969014 is at index 1 here, just after 2130968663. The two keep that same order in
     * ATTRS_j2, at indices 1 and 4.
     */
    public static final int[] ATTRS_N = new int[]{
            2130968663, 2130969014, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969137,
            2130969468, 2130969500, 2130969502, 2130969503
    };
    public static final int[] ATTRS_O = new int[]{
            16843072, 2130969197
    };
    /**
     * ATTRS_P has 22 entries. Its indices 13 to 19 hold the same seven values, in order, that make
     * up all of ATTRS_P2. A value's index here is therefore its index in ATTRS_P2 plus 13; for
     * example, 2130969500 is at 3 in ATTRS_P2 and at 16 here.
     */
    public static final int[] ATTRS_P = new int[]{
            16843039, 16843040, 16843840, 2130968663, 2130968679, 2130968680, 2130968681, 2130968682,
            2130968683, 2130968685, 2130968686, 2130968687, 2130969119, 2130969365, 2130969366, 2130969367,
            2130969500, 2130969502, 2130969503, 2130969506, 2130969649, 2130969652
    };
    public static final int[] ATTRS_l0 = new int[]{
            2130968625
    };
    public static final int[] ATTRS_m0 = new int[]{
            16843071, 16843072, 2130968731, 2130968732, 2130968733, 2130968735, 2130968736, 2130968737,
            2130968903, 2130968904, 2130968906, 2130968907, 2130968909
    };
    /**
     * ATTRS_o0 has 42 entries, subscripts 0 to 41. A subscript of 42 or more, such as ID_A8 = 63,
     * is out of range for it.
     */
    public static final int[] ATTRS_o0 = new int[]{
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968759, 2130968760,
            2130968764, 2130968765, 2130968767, 2130968768, 2130968769, 2130968771, 2130968772, 2130968773,
            2130968774, 2130968775, 2130968776, 2130968777, 2130968782, 2130968783, 2130968784, 2130968786,
            2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130969028,
            2130969135, 2130969152, 2130969159, 2130969591, 2130969649, 2130969652, 2130969661, 2130969836,
            2130969852
    };
    public static final int[] ATTRS_d1 = new int[]{
            2130968758, 2130968778, 2130968779, 2130968780, 2130969633, 2130969684, 2130969685
    };
    public static final int[] ATTRS_l1 = new int[]{
            2130969178, 2130969180, 2130969181
    };
    public static final int[] ATTRS_m1 = new int[]{
            2130968799, 2130968802
    };
    public static final int[] ATTRS_p1 = new int[]{
            2130968800, 2130969396, 2130969638
    };
    public static final int[] ATTRS_t1 = new int[]{
            2130968814, 2130968815, 2130968816, 2130968910, 2130969041, 2130969042, 2130969043, 2130969044,
            2130969045, 2130969046, 2130969047, 2130969048, 2130969055, 2130969112, 2130969411, 2130969616,
            2130969618, 2130969732, 2130969879, 2130969881, 2130969882, 2130969889, 2130969893
    };
    public static final int[] ATTRS_R1 = new int[]{
            2130969251, 2130969252
    };
    public static final int[] ATTRS_U1 = new int[]{
            16843173, 16843551, 16844359, 2130968626, 2130969235
    };
    public static final int[] ATTRS_V1 = new int[]{
            16843015, 2130968719, 2130968726, 2130968727
    };
    /**
     * ATTRS_W1 has 124 entries, subscripts 0 to 123. ATTRS_X1 and ATTRS_Z1 share long stretches of
     * the same values, but each list has entries the others lack, so positions shift between them.
     */
    public static final int[] ATTRS_W1 = new int[]{
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968633, 2130968634,
            2130968674, 2130968675, 2130968676, 2130968751, 2130968889, 2130968890, 2130968992, 2130969080,
            2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088,
            2130969089, 2130969090, 2130969091, 2130969092, 2130969094, 2130969095, 2130969096, 2130969097,
            2130969098, 2130969122, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258,
            2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
            2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274,
            2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
            2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
            2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298,
            2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307,
            2130969308, 2130969312, 2130969317, 2130969455, 2130969456, 2130969516, 2130969530, 2130969539,
            2130969560, 2130969561, 2130969562, 2130969915, 2130969917, 2130969919, 2130969959
    };
    /**
     * ATTRS_X1 has 115 entries, subscripts 0 to 114. Compared with ATTRS_W1 it has extra values
     * near its start, so a shared value such as 2130969080 sits at a higher index here than there.
     */
    public static final int[] ATTRS_X1 = new int[]{
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968674, 2130968675, 2130968676,
            2130968751, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968886, 2130968889,
            2130968890, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086,
            2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969094, 2130969095,
            2130969096, 2130969097, 2130969098, 2130969122, 2130969244, 2130969253, 2130969254, 2130969255,
            2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263,
            2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271,
            2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279,
            2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287,
            2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295,
            2130969296, 2130969297, 2130969298, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304,
            2130969305, 2130969306, 2130969307, 2130969308, 2130969312, 2130969313, 2130969317
    };
    public static final int[] ATTRS_Y1 = new int[]{
            2130968894, 2130969534
    };
    public static final int[] ATTRS_Z1 = new int[]{
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968633, 2130968634, 2130968674, 2130968675, 2130968676, 2130968751, 2130968885, 2130968889,
            2130968890, 2130968972, 2130968992, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084,
            2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092,
            2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969122, 2130969253, 2130969254,
            2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262,
            2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270,
            2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279,
            2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287,
            2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969295, 2130969296,
            2130969297, 2130969298, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305,
            2130969306, 2130969307, 2130969308, 2130969312, 2130969317, 2130969455, 2130969456, 2130969516,
            2130969530, 2130969539, 2130969562, 2130969917, 2130969919
    };
    public static final int[] ATTRS_a2 = new int[]{
            2130969234, 2130969730
    };
    public static final int[] ATTRS_b2 = new int[]{
            16842931, 2130969248, 2130969249, 2130969250, 2130969299, 2130969310, 2130969311
    };
    public static final int[] ATTRS_c2 = new int[]{
            2130968644, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968947, 2130968949,
            2130968950, 2130968951, 2130969417
    };
    public static final int[] ATTRS_d2 = new int[]{
            2130968641, 2130968642, 2130968671, 2130968822, 2130968997, 2130969118, 2130969706, 2130969859
    };
    /**
     * ATTRS_e2 has the single entry 2130969014, so 0 is its only valid subscript.
     */
    public static final int[] ATTRS_e2 = new int[]{
            2130969014
    };
    public static final int[] ATTRS_f2 = new int[]{
            2130968813, 2130969014, 2130969049, 2130969135, 2130969661, 2130969677
    };
    public static final int[] ATTRS_g2 = new int[]{
            2130968677, 2130968678
    };
    /**
     * ATTRS_j2 has 17 entries, subscripts 0 to 16. Its first five values are 16842766, 2130968663,
     * 2130968664, 2130968694 and 2130969014.
     */
    public static final int[] ATTRS_j2 = new int[]{
            16842766, 2130968663, 2130968664, 2130968694, 2130969014, 2130969028, 2130969061, 2130969062,
            2130969135, 2130969148, 2130969410, 2130969555, 2130969591, 2130969649, 2130969652, 2130969661,
            2130969946
    };
    /**
     * ATTRS_z2 is one entry long and equals the first entry of ATTRS_g2, so index 0 names the same
     * value in both, while index 1 exists only in ATTRS_g2.
     */
    public static final int[] ATTRS_z2 = new int[]{
            2130968677
    };
    public static final int[] ATTRS_B2 = new int[]{
            2130969215, 2130969325
    };
    public static final int[] ATTRS_E2 = new int[]{
            2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108
    };
    public static final int[] ATTRS_F2 = new int[]{
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969100, 2130969109, 2130969110, 2130969111,
            2130969924
    };
    public static final int[] ATTRS_G2 = new int[]{
            16843017, 16843264, 2130969113
    };
    /**
     * ATTRS_K2 places 16842961 at index 2. ATTRS_L2 drops the middle value, so the same 16842961
     * sits at index 1 there.
     */
    public static final int[] ATTRS_K2 = new int[]{
            16842755, 16842960, 16842961
    };
    /**
     * A subscript of 2, valid for ATTRS_K2, is out of range here because this array has two
     * entries.
     */
    public static final int[] ATTRS_L2 = new int[]{16842755, 16842961};
    public static final int[] ATTRS_M2 = new int[]{
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
    };
    public static final int[] ATTRS_N2 = new int[]{
            16843173, 16844052
    };
    public static final int[] ATTRS_O2 = new int[]{
            2130968630, 2130968688, 2130968712, 2130968912, 2130968933, 2130969169, 2130969170, 2130969171,
            2130969172, 2130969497, 2130969593, 2130969594, 2130969612, 2130969962
    };
    /**
     * Every entry here also appears in ATTRS_P, offset by 13 places, as traced at ATTRS_P.
     */
    public static final int[] ATTRS_P2 = new int[]{
            2130969365, 2130969366, 2130969367, 2130969500, 2130969502, 2130969503, 2130969506
    };
    public static final int[] ATTRS_Q2 = new int[]{
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968935, 2130969115, 2130969455, 2130969457, 2130969915, 2130969917,
            2130969919
    };
    /**
     * ATTRS_R2 and ATTRS_T2 both have 21 entries and match through index 15. R2 ends 2130969964 to
     * 2130969968, while T2 ends 2130969963 to 2130969967, so 2130969964 is at index 16 here and at
     * 17 in T2.
     */
    public static final int[] ATTRS_R2 = new int[]{
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968935, 2130969115, 2130969455, 2130969457, 2130969917, 2130969919, 2130969964,
            2130969965, 2130969966, 2130969967, 2130969968
    };
    public static final int[] ATTRS_S2 = new int[]{
            2130968935, 2130968992, 2130969115, 2130969229, 2130969457, 2130969516, 2130969519, 2130969520,
            2130969521, 2130969522, 2130969686, 2130969917
    };
    /**
     * Index 16 here holds 2130969963, a value ATTRS_R2 lacks, and each later value is one place
     * higher than in ATTRS_R2.
     */
    public static final int[] ATTRS_T2 = new int[]{
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968935, 2130969115, 2130969455, 2130969457, 2130969917, 2130969919, 2130969963,
            2130969964, 2130969965, 2130969966, 2130969967
    };
    public static final int[] ATTRS_U2 = new int[]{
            2130969115, 2130969457, 2130969458, 2130969459, 2130969489, 2130969491, 2130969492, 2130969921,
            2130969922, 2130969923, 2130969956, 2130969957, 2130969958
    };
    /**
     * ATTRS_V2 has 76 entries, subscripts 0 to 75. Its run of 2130969xxx values goes from
     * 2130969286 straight to 2130969288, so from there on its positions differ from the lists that
     * include 2130969287.
     */
    public static final int[] ATTRS_V2 = new int[]{
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968674, 2130968675, 2130968676, 2130968751, 2130968889, 2130968890, 2130969122, 2130969253,
            2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261,
            2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269,
            2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277,
            2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285,
            2130969286, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294,
            2130969295, 2130969296, 2130969297, 2130969298, 2130969300, 2130969301, 2130969302, 2130969303,
            2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969312, 2130969317, 2130969409,
            2130969413, 2130969419, 2130969424
    };
    public static final int[] ATTRS_W2 = new int[]{
            16842927, 16842948, 16843046, 16843047, 16843048, 2130968979, 2130968986, 2130969414, 2130969660
    };
    public static final int[] ATTRS_X2 = new int[]{
            16842931, 16842996, 16842997, 16843137
    };
    public static final int[] ATTRS_Y2 = new int[]{2130969175, 2130969179};
    /**
     * ATTRS_b3 has two entries, so only subscripts 0 and 1 are valid.
     */
    public static final int[] ATTRS_b3 = new int[]{16843436, 16843437};
    public static final int[] ATTRS_c3 = new int[]{
            2130968656, 2130968657, 2130968658, 2130968659
    };
    public static final int[] ATTRS_d3 = new int[]{
            2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373
    };
    public static final int[] ATTRS_e3 = new int[]{
            16843296, 2130969681, 2130969682
    };
    public static final int[] ATTRS_i3 = new int[]{
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968663, 2130968664, 2130968921,
            2130969014, 2130969149, 2130969153, 2130969155, 2130969157, 2130969161, 2130969162, 2130969591,
            2130969649, 2130969652, 2130969733, 2130969734
    };
    public static final int[] ATTRS_C3 = new int[]{
            2130968757, 2130969633, 2130969685
    };
    public static final int[] ATTRS_G3 = new int[]{
            16843277, 2130968958, 2130968959, 2130968960, 2130968961, 2130969474, 2130969567, 2130970000,
            2130970001, 2130970002
    };
    public static final int[] ATTRS_P3 = new int[]{
            16843191, 16843192, 16843193, 16843194, 2130969195, 2130969208, 2130969209, 2130969216,
            2130969217, 2130969221
    };
    public static final int[] ATTRS_a4 = new int[]{
            16843237, 2130968734, 2130968759, 2130968761, 2130968762, 2130968763, 2130968764, 2130969591,
            2130969649, 2130969652, 2130969727, 2130969733, 2130969734
    };
    /**
     * 2130969947 is at index 2 here, at index 1 in ATTRS_q4, which lacks 2130968749, and at index
     * 0 in ATTRS_x6, which holds nothing else.
     */
    public static final int[] ATTRS_l4 = new int[]{
            2130968726, 2130968749, 2130969947
    };
    public static final int[] ATTRS_p4 = new int[]{
            2130968980, 2130968983, 2130968984, 2130968987, 2130969241
    };
    /**
     * ATTRS_q4 is ATTRS_l4 without its middle entry, so index 1 here holds 2130969947, whereas
     * index 1 in ATTRS_l4 holds 2130968749.
     */
    public static final int[] ATTRS_q4 = new int[]{2130968726, 2130969947};
    public static final int[] ATTRS_t4 = new int[]{
            2130969649, 2130969652
    };
    /**
     * ATTRS_w4 and ATTRS_A4 differ only at index 0. Their entries at 1 and 2, 16844159 and
     * 2130969324, line up in both arrays.
     */
    public static final int[] ATTRS_w4 = new int[]{
            16843958, 16844159, 2130969324
    };
    public static final int[] ATTRS_A4 = new int[]{
            16842804, 16844159, 2130969324
    };
    public static final int[] ATTRS_E4 = new int[]{
            2130968801, 2130969233
    };
    public static final int[] ATTRS_F4 = new int[]{
            2130969343, 2130969345, 2130969468, 2130969742, 2130969880
    };
    /**
     * ATTRS_L4 has 6 entries. 16843156 is at index 2 here but at 4 in ATTRS_M4, which puts
     * 16842754 and 16843014 ahead of it.
     */
    public static final int[] ATTRS_L4 = new int[]{
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    /**
     * ATTRS_M4 has 23 entries, subscripts 0 to 22. It holds 16843233 where ATTRS_L4 ends with
     * 16843232, so the two cannot be swapped even for their shared opening values.
     */
    public static final int[] ATTRS_M4 = new int[]{
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968629, 2130968895,
            2130969161, 2130969162, 2130969488, 2130969656, 2130969900
    };
    public static final int[] ATTRS_N4 = new int[]{
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969554, 2130969735
    };
    public static final int[] ATTRS_O4 = new int[]{
            2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431
    };
    public static final int[] ATTRS_P4 = new int[]{
            2130968633, 2130968634, 2130968992, 2130969454, 2130969456, 2130969516, 2130969560, 2130969561,
            2130969562, 2130969917
    };
    public static final int[] ATTRS_Q4 = new int[]{
            2130969490, 2130969493
    };
    public static final int[] ATTRS_R4 = new int[]{
            2130968638, 2130968934, 2130969244, 2130969432, 2130969455, 2130969662
    };
    public static final int[] ATTRS_S4 = new int[]{2130968962, 2130969245};
    public static final int[] ATTRS_T4 = new int[]{2130969788, 2130969789, 2130969790};
    public static final int[] ATTRS_U4 = new int[]{
            16843093, 16843097, 16843173, 2130969364, 2130969649
    };
    public static final int[] ATTRS_V4 = new int[]{
            2130968663, 2130969014, 2130969193, 2130969194, 2130969199, 2130969200, 2130969205, 2130969206,
            2130969207, 2130969219, 2130969220, 2130969221, 2130969238, 2130969415
    };
    public static final int[] ATTRS_W4 = new int[]{
            2130969125, 2130969203, 2130969416, 2130969500, 2130969506
    };
    /**
     * ATTRS_X4 has 35 entries, subscripts 0 to 34. 2130969014 is at index 8 here.
     */
    public static final int[] ATTRS_X4 = new int[]{
            16842931, 16842964, 16842973, 16843039, 2130968697, 2130968983, 2130968984, 2130969003,
            2130969014, 2130969125, 2130969194, 2130969196, 2130969198, 2130969199, 2130969200, 2130969202,
            2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214,
            2130969218, 2130969221, 2130969222, 2130969415, 2130969649, 2130969652, 2130969736, 2130969737,
            2130969738, 2130969739, 2130969901
    };
    public static final int[] ATTRS_F5 = new int[]{2130968798, 2130969786};
    public static final int[] ATTRS_G5 = new int[]{
            2130968645, 2130968989, 2130968990, 2130968991, 2130969323, 2130969405, 2130969412, 2130969460,
            2130969472, 2130969495, 2130969592, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714,
            2130969902, 2130969903, 2130969904
    };
    public static final int[] ATTRS_H5 = new int[]{
            16843126, 16843465, 2130969496
    };
    public static final int[] ATTRS_I5 = new int[]{2130969724};
    public static final int[] ATTRS_J5 = new int[]{
            16842972, 16843551, 2130969287, 2130969455, 2130969959
    };
    public static final int[] ATTRS_K5 = new int[]{2130969396};
    public static final int[] ATTRS_M5 = new int[]{2130969422, 2130969951};
    public static final int[] ATTRS_N5 = new int[]{2130969499, 2130969505};
    public static final int[] ATTRS_O5 = new int[]{
            16842948, 16842987, 16842993, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067,
            2130969247, 2130969588, 2130969691, 2130969716
    };
    public static final int[] ATTRS_P5 = new int[]{2130969184};
    public static final int[] ATTRS_R5 = new int[]{2130968684};
    public static final int[] ATTRS_T5 = new int[]{
            16842970, 16843039, 16843296, 16843364, 2130968803, 2130968884, 2130968965, 2130969120,
            2130969163, 2130969243, 2130969563, 2130969564, 2130969625, 2130969626, 2130969740, 2130969751,
            2130969960
    };
    public static final int[] ATTRS_U5 = new int[]{
            2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968922, 2130968923, 2130968924,
            2130968925, 2130968926
    };
    public static final int[] ATTRS_f6 = new int[]{
            2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130969649,
            2130969652, 2130969733, 2130969734
    };
    /**
     * ATTRS_g6 has 22 entries, subscripts 0 to 21. Its last values, 2130969907 to 2130969911, skip
     * 2130969910, which ATTRS_E lists.
     */
    public static final int[] ATTRS_g6 = new int[]{
            16842766, 16842788, 16843078, 16843486, 16843487, 2130969123, 2130969124, 2130969236, 2130969237,
            2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130969868, 2130969869, 2130969870,
            2130969874, 2130969907, 2130969908, 2130969909, 2130969911
    };
    public static final int[] ATTRS_h6 = new int[]{2130969688, 2130969689, 2130969690};
    public static final int[] ATTRS_i6 = new int[]{
            16843039, 2130968613, 2130968635, 2130968660, 2130968663, 2130968664, 2130969014, 2130969406
    };
    public static final int[] ATTRS_r6 = new int[]{
            16842930, 16843126, 16843131, 16843362, 2130969549
    };
    public static final int[] ATTRS_s6 = new int[]{
            16842960, 2130968891
    };
    /**
     * This array has the same contents as ATTRS_h but is a separate object, as noted there.
     */
    public static final int[] ATTRS_t6 = new int[]{
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * ATTRS_u6 has the single entry 16843161, found at index 1 of ATTRS_i and index 0 of ATTRS_j.
     */
    public static final int[] ATTRS_u6 = new int[]{16843161};
    public static final int[] ATTRS_v6 = new int[]{2130968966};
    public static final int[] ATTRS_w6 = new int[]{
            16843044, 16843045, 16843074, 2130969664, 2130969709, 2130969753, 2130969754, 2130969756,
            2130969865, 2130969866, 2130969867, 2130969906, 2130969913, 2130969914
    };
    public static final int[] ATTRS_x6 = new int[]{2130969947};
    public static final int[] ATTRS_y6 = new int[]{
            16842754, 16842994, 16843087
    };
    /**
     * ATTRS_z6 has 26 entries, subscripts 0 to 25. After 2130969777 it steps by two up to
     * 2130969783, so entry count and value span differ.
     */
    public static final int[] ATTRS_z6 = new int[]{
            2130969757, 2130969758, 2130969759, 2130969760, 2130969761, 2130969762, 2130969763, 2130969764,
            2130969765, 2130969766, 2130969767, 2130969768, 2130969769, 2130969770, 2130969771, 2130969772,
            2130969773, 2130969774, 2130969775, 2130969776, 2130969777, 2130969779, 2130969781, 2130969783,
            2130969784, 2130969785
    };
    public static final int[] ATTRS_a7 = new int[]{
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969101, 2130969110, 2130969791, 2130969847
    };
    public static final int[] ATTRS_o7 = new int[]{2130969842};
    /**
     * ATTRS_q7 has 67 entries, subscripts 0 to 66. This makes 66, the largest ID_ value in the
     * class, its last valid subscript.
     */
    public static final int[] ATTRS_q7 = new int[]{
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968701, 2130968702,
            2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710,
            2130968711, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130969020,
            2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969030, 2130969031, 2130969032,
            2130969033, 2130969034, 2130969035, 2130969036, 2130969040, 2130969127, 2130969128, 2130969129,
            2130969130, 2130969140, 2130969141, 2130969142, 2130969143, 2130969511, 2130969512, 2130969513,
            2130969514, 2130969515, 2130969531, 2130969532, 2130969533, 2130969551, 2130969552, 2130969553,
            2130969649, 2130969652, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969748,
            2130969749, 2130969750
    };
    public static final int[] ATTRS_E8 = new int[]{
            16842804, 2130969026, 2130969027
    };
    /**
     * ATTRS_I8 has 30 entries, subscripts 0 to 29. Its 2130968896 to 2130968901 stretch also
     * appears in ATTRS_a, at indices 5 to 10 here and 3 to 8 there.
     */
    public static final int[] ATTRS_I8 = new int[]{
            16842927, 16843072, 2130968720, 2130968811, 2130968812, 2130968896, 2130968897, 2130968898,
            2130968899, 2130968900, 2130968901, 2130969342, 2130969344, 2130969407, 2130969415, 2130969466,
            2130969467, 2130969549, 2130969741, 2130969743, 2130969744, 2130969879, 2130969883, 2130969884,
            2130969885, 2130969886, 2130969887, 2130969888, 2130969890, 2130969891
    };
    public static final int[] ATTRS_J8 = new int[]{
            16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968663
    };
    public static final int[] ATTRS_K8 = new int[]{
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130969915
    };
    /**
     * ATTRS_L8 has 11 entries, subscripts 0 to 10.
     */
    public static final int[] ATTRS_L8 = new int[]{
            16842960, 2130968652, 2130968887, 2130968888, 2130969007, 2130969245, 2130969452, 2130969516,
            2130969717, 2130969916, 2130969918
    };
    /**
     * ATTRS_M8 has five entries. 2130968891 is at index 0 here and at index 1 in ATTRS_s6.
     */
    public static final int[] ATTRS_M8 = new int[]{2130968891, 2130969576, 2130969577, 2130969578, 2130969579};
    public static final int[] ATTRS_N8 = new int[]{
            16842752, 16842970, 2130969501, 2130969504, 2130969857
    };
    public static final int[] ATTRS_O8 = new int[]{16842964, 2130968663, 2130968664};
    /**
     * ATTRS_P8 holds only 16842948, which is also the first entry of ATTRS_W1, ATTRS_X1, ATTRS_Z1
     * and ATTRS_V2.
     */
    public static final int[] ATTRS_P8 = new int[]{16842948};
    /**
     * ATTRS_Q8 has three entries. 16842994 is at index 1 here, as in ATTRS_y6, but at index 0 in
     * ATTRS_g.
     */
    public static final int[] ATTRS_Q8 = new int[]{
            16842960, 16842994, 16842995
    };
}
