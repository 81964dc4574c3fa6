{
  "nullapp_icon_ad": ["com.example.drift", "com.example.rally"],
  "nullapp_interstitial_ad": ["com.example.rally", "com.example.truck"],
  "nullapp_more_games_ad": ["com.example.truck", "com.example.drift"],
  "menu_ad_network": 3,
  "game_enter_ad_network": 2,
  "in_game_ad_network": 1,
  "game_exit_ad_network": 0,
  "eu_message_enabled": true,
  "admob_banner_enabled": true
}
