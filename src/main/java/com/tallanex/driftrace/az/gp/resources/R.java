package com.tallanex.driftrace.az.gp.resources;

/**
 * Автоматически сгенерированный класс. Не изменять
 *
 * Класс предоставляет доступ к ресурсам приложения,
 * например, идентификаторам изображений.
 * 
 */ 
public final class R {
    private R() {}

    
    public static final class xml {
          private xml() {}
          public static final int network_security_config = 0x7f100000;

      }

    
    public static final class string {
          private string() {}
          public static final int app_name = 0x7f0d0029;

      }

    
    public static final class mipmap {
          private mipmap() {}
          public static final int ic_launcher = 0x7f0c0002;
          public static final int ic_launcher_background = 0x7f0c0003;
          public static final int ic_launcher_foreground = 0x7f0c0004;
          public static final int ic_launcher_round = 0x7f0c0005;

      }

    
}
