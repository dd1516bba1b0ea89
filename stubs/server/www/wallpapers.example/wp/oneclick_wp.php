["https://wallpapers.example/wp/img/1.png", "https://wallpapers.example/wp/img/2.png"]
