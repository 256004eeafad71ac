package com.lordeto.advertisementapp.nativead;

/**
 * The look a TemplateView gives its native ad. The home screen builds it with no options, so the
 * template keeps the look of its layout.
 */
public class NativeTemplateStyle {

    private NativeTemplateStyle() {
    }

    public static class Builder {

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
