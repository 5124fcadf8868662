/*
 * Value class with one shared default instance: w dispatches on an operation index to read or set
 * zzm, build a kH schema, create an II or HI, return the default, or lazily make one xG. Static
 * methods C to G write fields and mark bits in zzc.
 */
package com.google.android.gms.internal.ads;

public final class II extends yG {
    private static volatile gH zzb;
    private static final II zza = new II();
    /**
     * Field-presence bits: C sets 1, D sets 2, E sets 4 and F sets 64, while G sets none.
     */
    private int zzc;
    private int zzd;
    private String zze = "";
    private lI zzf;
    private CG zzi = zG.B;
    private String zzj = "";
    private GG zzl = jH.B;
    private nI zzg;
    private int zzh;
    private int zzk;
    /**
     * Starts at 2; case 1 of w sets it to 0 for a null operand and to 1 otherwise.
     */
    private byte zzm = 2;

    public static HI A() {
        return (HI) zza.g();
    }

    public final String B() { return zze; }

    @Override
    public final Object w(int i, yG operand) {
        switch (util.EnumOrdinals.ordinal(i)) {
            case 0:
                return zzm;
            case 1:
                zzm = operand == null ? (byte) 0 : (byte) 1;
                return null;
            case 2: {
                Object[] objectArray = new Object[]{"", "", "", "", "", "", "", "", "", FI.a, ""};
                return new kH(zza, "", objectArray);
            }
            case 3:
                return new II();
            case 4:
                return new HI(zza);
            case 5:
                return zza;
            case 6: {
                gH gHVar = zzb;
                if (gHVar == null) {
                    synchronized (II.class) {
                        // Re-read under the lock so that concurrent callers keep a single xG.
                        gHVar = zzb;
                        if (gHVar == null) {
                            zzb = gHVar = new xG();
                        }
                    }
                }
                return gHVar;
            }
        }
        throw new UnsupportedOperationException();
    }

    public final int z() { return zzl.size(); }

    public static void C(II iI, int n) { iI.zzc |= 1; iI.zzd = n; }
    /**
     * getClass throws NullPointerException for a null string before any field changes.
     */
    public static void D(II iI, String string) { string.getClass(); iI.zzc |= 2; iI.zze = string; }
    public static void E(II iI, lI lI) { iI.zzf = lI; iI.zzc |= 4; }
    public static void F(II iI, GI gI) { iI.zzk = gI.y; iI.zzc |= 64; }
    public static void G(II iI, String string) {
        string.getClass();
        GG gG = iI.zzl;
        // If the list's y flag is false, the list is swapped for yG.h's result before the append.
        if (!((TF) gG).y) {
            iI.zzl = yG.h(gG);
        }
        iI.zzl.add(string);
    }

    static {
        Class<II> clazz = II.class;
        yG.s(clazz, zza);
    }
}
