package com.adobe.ids;

import com.adobe.ids.preferences.PDFExportPreset;

/**
 * Stand-in, written for this project: builds the optional arguments of the stand-in interface.
 * A "no" argument is left unset; a "make" argument carries its value.
 */
public final class OptArg
{
    private OptArg()
    {
    }

    public static OptBoolean noBoolean()
    {
        OptBoolean opt = new OptBoolean();
        opt._default();
        return opt;
    }

    public static OptBoolean makeBoolean(boolean a_value)
    {
        OptBoolean opt = new OptBoolean();
        opt.value(a_value);
        return opt;
    }

    public static OptString noString()
    {
        OptString opt = new OptString();
        opt._default();
        return opt;
    }

    public static OptFile noFile()
    {
        OptFile opt = new OptFile();
        opt._default();
        return opt;
    }

    public static OptFile makeFile(String a_path)
    {
        OptFile opt = new OptFile();
        opt.value(a_path);
        return opt;
    }

    public static OptSaveOptionsEnum makeSaveOptionsEnum(int a_value)
    {
        OptSaveOptionsEnum opt = new OptSaveOptionsEnum();
        opt.value(a_value);
        return opt;
    }

    public static OptLocationOptionsEnum makeLocationOptionsEnum(int a_value)
    {
        OptLocationOptionsEnum opt = new OptLocationOptionsEnum();
        opt.value(a_value);
        return opt;
    }

    public static OptGlobalClashResolutionStrategyForMasterPageEnum makeGlobalClashResolutionStrategyForMasterPageEnum(int a_value)
    {
        OptGlobalClashResolutionStrategyForMasterPageEnum opt = new OptGlobalClashResolutionStrategyForMasterPageEnum();
        opt.value(a_value);
        return opt;
    }

    public static OptVariableType noVariableType()
    {
        OptVariableType opt = new OptVariableType();
        opt._default();
        return opt;
    }

    public static OptPDFExportPreset noPDFExportPreset()
    {
        OptPDFExportPreset opt = new OptPDFExportPreset();
        opt._default();
        return opt;
    }

    public static OptPDFExportPreset makePDFExportPreset(PDFExportPreset a_preset)
    {
        OptPDFExportPreset opt = new OptPDFExportPreset();
        opt.value(a_preset);
        return opt;
    }
}
